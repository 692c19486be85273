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
            // Written where KeystoreHelper.getSecureString reads it (the encrypted preferences, API 23 and up).
            try {
                KeystoreHelper.getEncryptedPrefs().edit().putString("psc_auth_token", token).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            KeystoreHelper.removeSecureValue("psc_auth_token");
        }
    }
}
