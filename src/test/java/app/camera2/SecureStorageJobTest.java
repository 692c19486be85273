/*
 * Robolectric tests of KeystoreHelper's token storage against FakeAndroidKeyStore. One test
 * encrypts a value into shared preferences and decrypts it back, and the other reads the auth
 * token written by AuthRegistry.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import java.security.Security;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Secure token storage: a value is kept encrypted with a key of the device's key store and read back. */
@RunWith(RobolectricTestRunner.class)
public class SecureStorageJobTest {
    @After
    public void forget() {
        // Removing the provider and emptying both maps keeps keys from one test out of the next,
        // because install is a no-op while a provider is registered.
        Security.removeProvider("AndroidKeyStore");
        FakeAndroidKeyStore.PAIRS.clear();
        FakeAndroidKeyStore.SECRETS.clear();
    }

    @Test
    public void encryptedValueIsStoredCipheredAndDecryptsBack() {
        FakeAndroidKeyStore.install();
        KeystoreHelper.encryptValue("psc_secret", "token-123");
        // Reads the raw stored string from the app's "MyPrefs" preferences file, and a missing
        // entry comes back as "".
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("psc_secret", "");
        // Stored text must exist and must not contain the plain value. The stored string is the
        // failure message, so a failing run shows it.
        assertFalse(stored, stored.isEmpty() || stored.contains("token-123"));
        assertEquals("token-123", KeystoreHelper.decryptValue("psc_secret"));
    }

    @Test
    public void signedInUsersTokenIsReadBackForRequests() {
        FakeAndroidKeyStore.install();
        // Writes through the encrypted preferences that getSecureString reads from.
        sync.AuthRegistry.getInstance().setAuthToken("auth-456");
        assertEquals("auth-456", KeystoreHelper.getSecureString("psc_auth_token"));
    }
}
