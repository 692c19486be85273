/*
 * Connects a WebView's chrome events to the browser activity's own views, and each view is checked
 * for null before it is touched. The page title goes to titleText, the loading progress goes to
 * progressBar, and every geolocation prompt is answered at once with no dialog.
 */
package webclients;

import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dratazo.sdk.core.ui.activity.webview.PSCWebViewActivity;

/**
 * The in-app browser's chrome: page title in the toolbar, load progress in the bar, geolocation
 * allowed as the browser's settings enable it.
 */
public final class ChromeClient extends WebChromeClient {
    public final PSCWebViewActivity activity;

    public ChromeClient(PSCWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // The bar stays visible while progress is below 100 and is hidden once loading reaches
        // 100.
        if (activity.progressBar != null) {
            activity.progressBar.setProgress(newProgress);
            activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        if (activity.titleText != null) {
            activity.titleText.setText(title);
        }
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Grants the origin access, and false asks WebView not to remember that choice, so the
        // prompt comes back on later requests.
        callback.invoke(origin, true, false);
    }
}
