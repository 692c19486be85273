/*
 * Lets page JavaScript, under the name BlobHandler set in BridgeWebView, pass two strings to
 * FileUtils.downloadFile with the view's context.
 */
package app.webview;

import android.webkit.JavascriptInterface;

import app.bridge.FileUtils;

public final class BlobBridge {
    public final BridgeWebView webView;

    public BlobBridge(BridgeWebView bridgeWebView) {
        this.webView = bridgeWebView;
    }

    @JavascriptInterface
    public final void saveBlob(String str, String str2) {
        FileUtils.downloadFile(this.webView.getContext(), str, str2);
    }
}
