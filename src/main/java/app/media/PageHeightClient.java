package app.media;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// Once the page has loaded, reports the rendered content height back to the native text view.
public final class PageHeightClient extends WebViewClient {

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Reads the height of the body's first grandchild, so page content must sit inside that
        // nested wrapper.
        view.loadUrl("javascript: PSCTextView.receivedFromJavascript(document.body.childNodes[0].childNodes[0].clientHeight);");
    }
}
