package webclients;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratazo.sdk.core.ui.activity.webview.PSCWebViewActivity;

import host.ExternalIntentResolver;

/**
 * The in-app browser's page client: keeps the loading flag and the toolbar up to date, and hands
 * links that are not web pages (mail, phone, app schemes) to the app that handles them.
 */
public final class ViewClient extends WebViewClient {
    public final PSCWebViewActivity activity;

    public ViewClient(PSCWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.loading = true;
        activity.updateNavigation();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.loading = false;
        activity.updateNavigation();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = ExternalIntentResolver.resolveIntent(view, url);
        if (intent == null) {
            return false;
        }
        try {
            activity.startActivity(intent);
        } catch (Exception ignored) {
            // No app for the link: it stays where it is.
        }
        return true;
    }
}
