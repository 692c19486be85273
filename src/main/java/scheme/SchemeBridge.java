package scheme;

import android.webkit.WebView;

/**
 * The web page waiting for a custom-scheme callback: the publication screen hands it the
 * psc_p_callback value when the app is opened again through the scheme.
 */
public final class SchemeBridge {
    public static WebView pendingWebView;

    private SchemeBridge() {
    }
}
