/*
 * Sets the headers of an outgoing request: JSON content type, the app version when known, and the
 * stored auth token.
 */
package app.network;

import app.bridge.AppHelper;
import app.camera2.KeystoreHelper;

import header.HttpRequest2;

/** Adds the app's version and the signed-in user's token to a request, as JSON. */
public final class RequestSetup {
    private RequestSetup() {
    }

    public static void prepare(HttpRequest2 request) {
        request.addHeader("Content-Type", "application/json");
        // A versionCode of 0 or less skips the header; otherwise name "1.2" and code 12 give "1.2
        // (12)".
        if (AppHelper.versionCode > 0) {
            request.addHeader("X-App-Version", AppHelper.versionName + " (" + AppHelper.versionCode + ")");
        }
        String token = KeystoreHelper.getSecureString("psc_auth_token");
        // An Authorization header already on the request is kept.
        if (token != null && request.headerHolder.getHeader("Authorization") == null) {
            request.addHeader("Authorization", token);
        }
    }
}
