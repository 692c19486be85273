/*
 * Registers a security provider under the name AndroidKeyStore so that code written for the device
 * key store runs on the JVM. It supplies an RSA key-pair generator, an AES key generator and a
 * KeyStore that share two static maps keyed by alias. Keys generated through the generators are
 * what the store later returns, so generation must come before any lookup. The maps live as long
 * as the class, so tests must clear them and remove the provider themselves.
 */
package app.camera2;

import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The device's key store for tests: RSA key pairs and AES keys generated under an alias and kept in memory, as AndroidKeyStore does. */
public final class FakeAndroidKeyStore extends Provider {
    /**
     * RSA pairs by alias; engineAliases, engineSize and engineIsKeyEntry look only at this map.
     */
    static final Map<String, KeyPair> PAIRS = new ConcurrentHashMap<>();
    /**
     * AES keys by alias, visible through engineGetKey, engineContainsAlias and engineDeleteEntry.
     */
    static final Map<String, SecretKey> SECRETS = new ConcurrentHashMap<>();

    private FakeAndroidKeyStore() {
        super("AndroidKeyStore", "1.0", "key store of the tests");
        // Maps each service type and algorithm to the class that the JCA instantiates by name,
        // which is why the inner classes are public with no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", Pairs.class.getName());
        put("KeyGenerator.AES", Secrets.class.getName());
    }

    public static void install() {
        // Adds the provider only if no provider of that name exists, so calling install more than
        // once leaves the first one in place.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new FakeAndroidKeyStore());
    }

    public static final class Pairs extends KeyPairGeneratorSpi {
        private String alias;

        @Override
        public void initialize(AlgorithmParameterSpec spec, SecureRandom random) {
            // Only the alias is taken from the spec, and any other kind of spec fails the cast
            // with a ClassCastException.
            alias = ((KeyPairGeneratorSpec) spec).getKeystoreAlias();
        }

        /**
         * The key size is ignored; generateKeyPair always makes 2048-bit keys.
         */
        @Override
        public void initialize(int keysize, SecureRandom random) {
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                // The real work is done by the JDK's SunRsaSign provider, and the result is
                // recorded under the alias so the store can find it.
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                generator.initialize(2048);
                KeyPair pair = generator.generateKeyPair();
                PAIRS.put(alias, pair);
                return pair;
            } catch (Exception e) {
                // Checked failures, such as a missing provider, surface as an unchecked exception.
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Secrets extends KeyGeneratorSpi {
        private String alias;

        @Override protected void engineInit(SecureRandom random) { }
        @Override protected void engineInit(int keysize, SecureRandom random) { }

        @Override
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
            // As with the pairs, only the alias is read, from the KeyGenParameterSpec.
            alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // 32 random bytes make a 256-bit AES key.
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            SECRETS.put(alias, key);
            return key;
        }
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * Pairs take precedence: a pair alias yields its private key, otherwise the secret key is
         * returned, or null if the alias has neither.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return PAIRS.containsKey(alias) ? PAIRS.get(alias).getPrivate() : SECRETS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        /**
         * Imported entries are ignored, so keys exist only through the generators.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { }
        @Override public void engineDeleteEntry(String alias) { PAIRS.remove(alias); SECRETS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(PAIRS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return PAIRS.containsKey(alias) || SECRETS.containsKey(alias); }
        @Override public int engineSize() { return PAIRS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return PAIRS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Store and load do nothing; the maps are the whole state.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }

        @Override
        public Certificate engineGetCertificate(String alias) {
            // Only RSA aliases have a certificate; AES aliases and unknown ones give null.
            if (!PAIRS.containsKey(alias)) return null;
            final PublicKey key = PAIRS.get(alias).getPublic();
            // A minimal X.509-typed certificate whose only use is carrying the public key. Its
            // encoding is the key's encoding, and verify accepts anything.
            return new Certificate("X.509") {
                @Override public byte[] getEncoded() { return key.getEncoded(); }
                @Override public void verify(PublicKey k) { }
                @Override public void verify(PublicKey k, String provider) { }
                @Override public String toString() { return "CN=" + alias; }
                @Override public PublicKey getPublicKey() { return key; }
            };
        }
    }
}
