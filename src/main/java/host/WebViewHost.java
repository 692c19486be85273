package host;

/** A web view that offers a script bridge to its page. */
public interface WebViewHost {
    Object getWebViewBridge();
}
