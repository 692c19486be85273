package host;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * Decides which links of a page leave the web view: web and page-local links stay in it, other
 * schemes (mail, phone, store, intent: links...) open in the app that handles them.
 */
public final class ExternalIntentResolver {
    /** The web view that last handed a link to another app, which gets the answer back. */
    public static WebView host;

    public static Intent resolveIntent(WebView webView, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || scheme.equals("http") || scheme.equals("https") || scheme.equals("file")
                || scheme.equals("about") || scheme.equals("data") || scheme.equals("blob")
                || scheme.equals("javascript")) {
            return null;
        }
        if (scheme.equals("intent")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                return intent;
            } catch (Exception malformed) {
                return null;
            }
        }
        return new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
