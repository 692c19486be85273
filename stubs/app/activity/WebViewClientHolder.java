// Stand-in for a WebView client holder of a shrunk library copy (outside code).
package app.activity;

public class WebViewClientHolder {
    public final Registry registry = new Registry();

    public static class Registry {
        public void register(Object listener) { }
    }
}
