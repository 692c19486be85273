/*
 * Carries strings posted by page JavaScript to the PageWebView held by the view's listener.
 * Strings are dropped while no listener is attached or before PageViewClient.onPageFinished marks
 * the page ready.
 */
package app.webview;

import app.media.MapHolderBase;
import app.media.PageWebView;

import host.AbstractMapListener;

import android.webkit.JavascriptInterface;

public final class MessageBridge {
    public final BridgeWebView webView;

    public MessageBridge(BridgeWebView bridgeWebView) {
        this.webView = bridgeWebView;
    }

    @JavascriptInterface
    public final void send(String str) {
        AbstractMapListener webViewBridge = this.webView.webViewBridge;
        if (webViewBridge != null) {
            PageWebView pageWebView = ((MapHolderBase) webViewBridge).map;
            if (pageWebView.ready) {
                pageWebView.handleBridgeMessage(str);
            }
        }
    }
}
