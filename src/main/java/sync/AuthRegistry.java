package sync;

import app.camera2.KeystoreHelper;

/** Keeps the signed-in user's auth token in the key store, where the HTTP requests read it. */
public final class AuthRegistry {
    private static AuthRegistry instance;

    public static synchronized AuthRegistry getInstance() {
        if (instance == null) {
            instance = new AuthRegistry();
        }
        return instance;
    }

    public void setAuthToken(String token) {
        if (token != null) {
            KeystoreHelper.encryptValue("psc_auth_token", token);
        } else {
            KeystoreHelper.removeSecureValue("psc_auth_token");
        }
    }
}
