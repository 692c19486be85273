/*
 * Creates or discards the web view of a PageWebView owner. Mode 0 builds a BridgeWebView once,
 * then loads the main URL on every run. Any other mode detaches and removes the view, clears the
 * ready flag and replaces the pending message list.
 */
package app.media;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import factory.WebViewFactory;
import app.bridge.AppHelper;
import app.webview.BridgeWebView;

public final class WebViewLifecycle implements Runnable {
	@Override
	public final void run() {
		switch (mode_) {
			case 0:
				if (owner.webView == null) {
					owner.triggerOnlineEvent(AppHelper.isNetworkConnected());

					Context context = owner.getContext();

					// The view is constructed while holding the WebViewFactory class lock.
					synchronized (WebViewFactory.class){
						owner.webView = new BridgeWebView(context);
					}

					// A null or empty user agent leaves the view's default in place.
					if (owner.customUserAgent != null && owner.customUserAgent.length() > 0) {
						owner.webView.setCustomUA(owner.customUserAgent);
					}

					owner.webView.setSupportZoom(owner.zoomEnabled);
					owner.webView.setScroll(owner.scrollEnabled);

					owner.webView.setLoadedCallback(new MapHolder(owner));
					owner.webView.setWebViewBridgeCallback(new MapHolderBase(owner));
					owner.addView(owner.webView, new RelativeLayout.LayoutParams(-1, -1));

					owner.webView.addJavascriptInterface(owner.webView.getWebViewBridge(), "WebViewAndroidBridge");
				}

				// Runs even when the view already existed, so each mode-0 run reloads the main
				// URL.
				owner.loadMainUrl(owner.mainUrl, false);
			break;
			default:
				if (owner.webView != null) {
					owner.webView.detachBridge();
					owner.removeView(owner.webView);
				}

				owner.webView = null;
				owner.ready = false;
				// Any queued messages are dropped, not delivered.
				owner.pendingMessages = new ArrayList<>();
			break;
		}
	}

	public WebViewLifecycle(PageWebView owner, int mode) {
		super();

		mode_ = mode;
		this.owner = owner;
	}

	public final int mode_;
	public final PageWebView owner;
}
