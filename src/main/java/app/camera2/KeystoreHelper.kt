/*
 * Collects static helpers used across the app: Android Keystore storage of secret strings, theme
 * attribute lookups, color math, a repeating-key XOR over segmented buffers, and a few validators,
 * beside an abstract character predicate whose graph-mutation hooks reject every call unless a
 * subclass overrides them. Secret strings go through one of two paths chosen by SDK level: below
 * 23, RSA-encrypted chunks sit in the "MyPrefs" preferences under alias0 to alias2, with key pairs
 * in AndroidKeyStore; from 23 on, they go through a TokenPrefs instance that getEncryptedPrefs
 * builds once and caches. Theme helpers each obtain a one-attribute TypedArray and recycle it
 * before returning.
 */
package app.camera2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.TypedValue
import app.animation.Config
import app.animation.ConfigBuilder
import app.bridge.AppHelper
import app.crypto.GcmScheme
import security.KeySpecs
import app.crypto.SivScheme
import app.crypto.TokenPrefs
import app.crypto.primitive.AeadPrimitive
import app.crypto.primitive.DeterministicPrimitive
import primitives.PrimitiveRegistry
import registry.RegistryConfig
import app.crypto.init.TinkInit
import app.crypto.registry.AeadRegistration
import app.crypto.registry.TinkConstants
import app.graph.Edge
import app.graph.Graph
import app.graph.Vertex
import app.io.SegmentCursor
import app.keyset.KeysetManagerBuilder
import app.manager.KeysetManager
import app.media.KeyLayoutCompat
import app.reporting.ErrorReporter
import app.text.Alignment
import base.ObjectPredicate
import java.io.IOException
import java.math.BigInteger
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.PublicKey
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.security.auth.x500.X500Principal

abstract class KeystoreHelper : ObjectPredicate {

    /**
     * Adapts the generic predicate to characters; a null or non-Char argument throws from the cast
     * instead of returning false.
     */
    override fun apply(o: Any?): Boolean {
        return matches(o as Char)
    }

    /**
     * This hook, and the other compare-and-set and setter hooks below, throw
     * UnsupportedOperationException unless a subclass overrides them.
     */
    open fun compareAndSetEdge(graph: Graph, expect: Edge?, update: Edge?): Boolean = throw UnsupportedOperationException()

    open fun compareAndSetValue(graph: Graph, expect: Any?, update: Any?): Boolean = throw UnsupportedOperationException()

    open fun compareAndSetVertex(graph: Graph, expect: Vertex?, update: Vertex?): Boolean = throw UnsupportedOperationException()

    /**
     * The only abstract member, so a subclass must implement it before apply works.
     */
    abstract fun matches(c: Char): Boolean

    open fun setNext(vertex: Vertex, next: Vertex?): Unit = throw UnsupportedOperationException()

    open fun setThread(vertex: Vertex, thread: Thread?): Unit = throw UnsupportedOperationException()

    companion object {
        @JvmStatic
        @Throws(
            InvalidAlgorithmParameterException::class,
            NoSuchAlgorithmException::class,
            NoSuchProviderException::class
        )
        // Generates an RSA pair inside AndroidKeyStore under alias, with a self-signed certificate
        // whose subject is CN=alias and whose serial number is 1.
        fun createRsaKeyPair(application: Application, alias: String) {
            val start = Calendar.getInstance()
            val end = Calendar.getInstance()
            // Certificate validity runs from now until 30 years from now.
            end.add(Calendar.YEAR, 30)

            val spec = KeyPairGeneratorSpec.Builder(application)
                .setAlias(alias)
                .setSubject(X500Principal("CN=${alias}"))
                .setSerialNumber(BigInteger.ONE)
                .setStartDate(start.time)
                .setEndDate(end.time)
                .build()

            val generator =
                KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
            generator.initialize(spec)
            // The returned pair is discarded because the keystore keeps it under alias, where
            // encryptValue and decryptValue look it up.
            generator.generateKeyPair()
        }

        // Function to encrypt and store a string
        @JvmStatic
        fun encryptValue(alias: String, value: String) {
            // Any exception ends the call with nothing written; the caller gets no signal beyond
            // the reporter lookup in the catch.
            try {
                val application = AppHelper.getApplication()

                val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
                    load(null)
                }

                // Reuses an existing pair, so repeated calls with one alias encrypt to the same
                // key and keep earlier values decryptable.
                if (!keyStore.containsAlias(alias)) {
                    createRsaKeyPair(application, alias)
                }

                // Only the public key from the stored certificate is needed to encrypt.
                val publicKey: PublicKey = keyStore.getCertificate(alias).publicKey
                val cipher: Cipher
                // The same transformation is used on both branches; below SDK 23 the
                // AndroidOpenSSL provider is requested explicitly, and decryptValue makes the same
                // choice so both sides match.
                if (Build.VERSION.SDK_INT >= 23) {
                    cipher =  Cipher.getInstance("RSA/ECB/PKCS1Padding")
                } else {
                    cipher =  Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL")
                }
                cipher.init(Cipher.ENCRYPT_MODE, publicKey)
                // PKCS#1 RSA can only take input shorter than the key's modulus, so a long value
                // fails here and lands in the catch.
                val encryptedValue = cipher.doFinal(value.toByteArray())

                // Ciphertext is stored Base64-encoded under the same alias as the key pair, which
                // is where decryptValue reads it back.
                application.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                    .edit()
                    .putString(alias, Base64.encodeToString(encryptedValue, Base64.DEFAULT))
                    .apply()
            } catch (e: Exception) {
                ErrorReporter.getInstance()
            }
        }

        // From SDK 23 reads the plain entry from the encrypted preferences; below that, rebuilds
        // the value from three RSA-decrypted chunks stored under alias0, alias1 and alias2.
        @JvmStatic
        fun getSecureString(alias: String): String? {
            return try {
                if (Build.VERSION.SDK_INT >= 23) {
                    KeystoreHelper.getEncryptedPrefs().getString(alias, null)
                } else {
                    val stringBuilder = StringBuilder()
                    // For alias "token" this reads token0, token1 and token2 in order; if any
                    // chunk is null the whole result is null instead of a partial string.
                    for (i in 0..2) {
                        stringBuilder.append(decryptValue(alias + i) ?: return null)
                    }
                    stringBuilder.toString()
                }
            } catch (e: Exception) {
                ErrorReporter.getInstance()
                null
            }
        }

        // Mirrors getSecureString: removes one encrypted entry from SDK 23, or else three chunk
        // entries together with their keystore key pairs.
        @JvmStatic
        fun removeSecureValue(alias: String) {
            try {
                if (Build.VERSION.SDK_INT >= 23) {
                    val editor = KeystoreHelper.getEncryptedPrefs().edit()
                    editor.remove(alias)
                    editor.apply()
                } else {
                    for (i in 0..2) {
                        // Each chunk has its own try, so a failure on token0 still lets token1 and
                        // token2 be removed.
                        try {
                            val aliasKey = alias + i
                            AppHelper.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                                .edit()
                                .remove(aliasKey)
                                .apply()

                            val keyStore = KeyStore.getInstance("AndroidKeyStore")
                            keyStore.load(null)
                            keyStore.deleteEntry(aliasKey)
                        } catch (e: Exception) {
                            ErrorReporter.getInstance()
                        }
                    }
                }
            } catch (e: Exception) {
                ErrorReporter.getInstance()
            }
        }

        // Function to decrypt and retrieve a string
        @JvmStatic
        fun decryptValue(alias: String): String? {
            // Reverses encryptValue for one alias: the private key stays inside AndroidKeyStore
            // and the Base64 ciphertext comes from "MyPrefs"; any failure is swallowed and yields
            // null.
            try {
                val application = AppHelper.getApplication()

                val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
                    load(null)
                }

                val privateKey = keyStore.getKey(alias, null) as PrivateKey?
                val cipher: Cipher
                if (Build.VERSION.SDK_INT >= 23) {
                    cipher =  Cipher.getInstance("RSA/ECB/PKCS1Padding")
                } else {
                    cipher =  Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL")
                }
                cipher.init(Cipher.DECRYPT_MODE, privateKey)

                val encryptedValue = application.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                    .getString(alias, null)

                // A missing preference entry yields null without attempting decryption.
                return encryptedValue?.let {
                    val decodedValue = Base64.decode(it, Base64.DEFAULT)
                    String(cipher.doFinal(decodedValue))
                }
            } catch (e: Exception) {
                ErrorReporter.getInstance()
            }
            return null
        }
        @JvmStatic
        fun isLightColor(color: Int): Boolean {
            // The weights sum to 1, so luminance stays between 0 and 1; pure red (255, 0, 0) gives
            // 0.299 and is therefore not light.
            val luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
            // This returns true when the weighted luminance is above 0.5. Black (0.0) gives false
            // and white (1.0) gives true.
            return 1.0 - luminance < 0.5
        }
        @JvmStatic
        fun getBooleanPref(key: String): Boolean? {
            // Gives true both when the key is absent and when plainPrefs has not been set.
            return plainPrefs?.getBoolean(key, true) ?: true
        }
        // Reads one color attribute from the context theme, returning fallback when the attribute
        // has no color value.
        @JvmStatic
        fun resolveColor(attr: Int, fallback: Int, context: Context): Int {
            val a = context.theme.obtainStyledAttributes(intArrayOf(attr))
            return try {
                a.getColor(0, fallback)
            } finally {
                a.recycle()
            }
        }
        @JvmStatic
        fun resolveResourceId(context: Context, attr: Int): Int {
            // Looks the attribute up within the Animation_Activity style rather than the theme,
            // and gives -1 when it has no resource id.
            val a = context.obtainStyledAttributes(android.R.style.Animation_Activity,
                intArrayOf(attr))
            val resId = a.getResourceId(0, -1)
            a.recycle()
            return resId
        }

        @JvmStatic
        fun resolveDrawable(context: Context, attr: Int): Drawable? {
            // Returns null when the theme does not define the attribute; the array is recycled
            // even if getDrawable throws.
            val a = context.theme.obtainStyledAttributes(intArrayOf(attr))
            return try {
                a.getDrawable(0)
            } finally {
                a.recycle()
            }
        }
        @JvmStatic
        fun resolveColorStateList(context: Context, attr: Int, fallback: ColorStateList?): ColorStateList? {
            val a = context.theme.obtainStyledAttributes(intArrayOf(attr))
            return try {
                // An attribute with no value at all goes straight to fallback.
                val value = a.peekValue(0) ?: return fallback
                // A plain color value becomes a two-state list with a faded disabled state; a
                // resource reference is loaded as a real color state list instead.
                if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
                    createDisabledColorStateList(context, value.data)
                } else {
                    val list = a.getColorStateList(0)
                    list ?: fallback
                }
            } finally {
                a.recycle()
            }
        }

        @JvmStatic
        fun buildConfig(builder: ConfigBuilder.() -> Unit): Config {
            return ConfigBuilder().apply {
                // These defaults are set before the caller's block runs, so the block can override
                // them; fields the block leaves alone keep ConfigBuilder's own values.
                scale  = Float.NaN
                enabled = true
                builder()
            }.let {
                Config(it.scale, it.offsetX, it.offsetY, it.duration, it.delay, it.repeat,
                    it.pivotX, it.pivotY, it.enabled)
            }
        }

        // XORs every readable byte of the cursor with the repeating key
        @JvmStatic
        fun xorInPlace(cursor: SegmentCursor, key: ByteArray) {
            val keyLen = key.size
            // Counts the key position across segments, so the key resumes where the previous
            // segment ended instead of restarting at index 0.
            var segOffset = 0

            while (true) {
                val buf = cursor.data
                val end = cursor.end
                for (j in cursor.start until end) {
                    // With a 3-byte key and a 4-byte first segment, the indices go 0, 1, 2, 0 and
                    // the next segment starts at index 1; an empty key makes this modulo throw
                    // ArithmeticException on the first byte.
                    val keyIndex = segOffset % keyLen
                    buf[j] = (buf[j].toInt() xor key[keyIndex].toInt()).toByte()
                    segOffset = keyIndex + 1
                }

                val pos = cursor.position
                // Reaching the buffer limit here ends the loop with IllegalStateException instead
                // of a normal return.
                if (pos == cursor.buffer.limit) {
                    throw IllegalStateException()
                }

                // A position of -1 asks for data from offset 0; otherwise the request moves past
                // the segment just processed, by its length end minus start.
                val newPos = if (pos == -1L) {
                    cursor.readMore(0)
                } else {
                    cursor.readMore(pos + (cursor.end - cursor.start))
                }

                // readMore returning -1 is the only normal exit from the loop.
                if (newPos == -1) {
                    break
                }
            }
        }


        @JvmStatic
        fun createDisabledColorStateList(context: Context, accentColor: Int): ColorStateList {
            // Used only when accentColor is 0, which stands in for "no accent given".
            val textColorPrimary = resolveColor(android.R.attr.textColorPrimary,0, context)
            val finalAccentColor = if (accentColor == 0) textColorPrimary else accentColor
            // ColorStateList takes the first state set that matches, so the disabled entry must
            // come first; the empty set matches everything else. The disabled color keeps RGB and
            // scales alpha by 0.4.
            return ColorStateList(
                arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
                intArrayOf(
                    withAlphaFactor(finalAccentColor, 0.4f),
                    finalAccentColor
                )
            )
        }

        @JvmStatic
        fun resolveAlignment(context: Context, attr: Int, fallback: Alignment): Alignment {
            val a = context.theme.obtainStyledAttributes(intArrayOf(attr))
            return try {
                // The fallback is encoded as 0, 1 or 2 for the default; any stored integer outside
                // 1 and 2 comes back as START.
                when (a.getInt(0, when (fallback) {
                    Alignment.START -> 0
                    Alignment.CENTER -> 1
                    Alignment.END -> 2
                })) {
                    1 -> Alignment.CENTER
                    2 -> Alignment.END
                    else -> Alignment.START
                }
            } finally {
                a.recycle()
            }
        }
        @JvmStatic
        fun withAlphaFactor(color: Int, factor: Float): Int {
            // Opaque alpha 255 with factor 0.4 gives round(102.0) = 102; red, green and blue are
            // kept unchanged.
            val a = Math.round(Color.alpha(color) * factor)
            val r = Color.red(color)
            val g = Color.green(color)
            val b = Color.blue(color)
            return Color.argb(a, r, g, b)
        }

        @JvmStatic
        fun resolveBoolean(context: Context, attr: Int, fallback: Boolean): Boolean {
            // Reads one boolean attribute from the theme, using fallback when it is unset, and
            // recycles the array even if the read throws.
            val a = context.theme.obtainStyledAttributes(intArrayOf(attr))
            return try {
                a.getBoolean(0, fallback)
            } finally {
                a.recycle()
            }
        }


        @JvmStatic
        fun toUnicodeEscape(c: Char): String {
            val hex = "0123456789ABCDEF"
            val out = CharArray(6)
            out[0] = '\\'
            out[1] = 'u'
            var n = c.code
            for (i in 0 until 4) {
                out[5 - i] = hex[n and 0xF]
                n = n shr 4
            }
            return String(out)
        }

        @JvmStatic
        fun loadEmojiConsistencySet(): Set<*> {
            return try {
                // Reflection keeps this working where the class or method is absent; any
                // Throwable, including those, gives an empty set.
                val clazz = Class.forName("android.text.EmojiConsistency")
                val method = clazz.getMethod("getEmojiConsistencySet")
                val invoke = method.invoke(null)
                // A null result from the static call is treated as an empty set.
                return if (invoke == null) emptySet<Any>() else {
                    invoke as Set<*>
                    // Only a set made entirely of int arrays is accepted
                    if (invoke.all { it is IntArray }) invoke else emptySet<Any>()
                }
            } catch (e: Throwable) {
                emptySet<Any>()
            }
        }



        @JvmStatic
        fun getPlainString(key: String, default: String?): String? {
            // A missing preference store gives the caller's default, the same as a missing key.
            val prefs = plainPrefs
            return if (prefs != null) prefs.getString(key, default) else default
        }

        // Built on the first getEncryptedPrefs call and reused afterwards.
        private lateinit var encryptedPrefs: TokenPrefs
        // Stays null until assigned from outside this class; getPlainString and getBooleanPref
        // then return their defaults.
        @JvmField
        var plainPrefs: SharedPreferences? = null
        @JvmStatic
        @Throws(IOException::class, GeneralSecurityException::class)
        fun getEncryptedPrefs(): TokenPrefs {
            // The whole setup runs only while the field is uninitialized, so later calls skip the
            // keystore and registry work.
            if (!this::encryptedPrefs.isInitialized) {
                val sharedPrefsFile = "token_prefs"
                val sharedPrefsKey = "__androidx_security_crypto_encrypted_prefs_key_keyset__"
                val sharedPrefsValue = "__androidx_security_crypto_encrypted_prefs_value_keyset__"

                // Create master key
                val key: KeyGenParameterSpec = KeySpecs.masterKeySpec
                // Each check rejects the master key layout with IllegalArgumentException before
                // any key is generated: 256-bit size, GCM as the only block mode, encrypt plus
                // decrypt purposes, no padding, and a validity of at least one second when user
                // authentication is required.
                if (KeyLayoutCompat.getKeySize() != 256) {
                    throw IllegalArgumentException(
                        "invalid key size, want 256 bits got ${KeyLayoutCompat.getKeySize()} bits"
                    )
                }
                if(!KeyLayoutCompat.getBlockModes().contentEquals(arrayOf(KeyProperties.BLOCK_MODE_GCM))) {
                    throw IllegalArgumentException(
                        "invalid block mode, want GCM got ${KeyLayoutCompat.getBlockModes().contentToString()}"
                    )
                }
                if(KeyLayoutCompat.getPurposes() != (KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT) ) {
                    throw IllegalArgumentException(
                        "invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got ${KeyLayoutCompat.getPurposes()}"
                    )
                }
                if(!KeyLayoutCompat.getEncryptionPaddings().contentEquals(arrayOf(KeyProperties.ENCRYPTION_PADDING_NONE)) ) {
                    throw IllegalArgumentException(
                        "invalid padding mode, want NoPadding got ${KeyLayoutCompat.getEncryptionPaddings().contentToString()}"
                    )
                }

                if (KeyLayoutCompat.isUserAuthenticationRequired() && KeyLayoutCompat.getAuthValidityDuration() < 1) {
                    throw IllegalArgumentException(
                        "per-operation authentication is not "
                                + "supported (UserAuthenticationValidityDurationSeconds must be >0)"
                    )
                }

                // The AES master key is generated in AndroidKeyStore only if its alias is missing,
                // so existing data stays decryptable across launches.
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
                val keyExists = keyStore.containsAlias(KeyLayoutCompat.getKeystoreAlias())

                if (!keyExists) {
                    val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                        "AndroidKeyStore"
                    )
                    keyGenerator.init(key)
                    keyGenerator.generateKey()
                }

                // Initialize primitives
                val masterKeyAlias = KeyLayoutCompat.getKeystoreAlias()
                val context = AppHelper.getApplication()
                val keyScheme = SivScheme.AES256_SIV
                val valueScheme = GcmScheme.AES256_GCM
                // Reading the constant forces its class to be initialized
                TinkConstants.value
                // Key managers and the AEAD wrapper are registered before any keyset handle is
                // built, because getPrimitive below depends on them.
                PrimitiveRegistry.registerKeyManager(RegistryConfig(9), true)
                PrimitiveRegistry.registerWrapper(AeadRegistration())
                TinkInit.register()

                // Two keysets are kept in separate preference entries, one for entry names
                // (AES256-SIV) and one for values (AES256-GCM), both wrapped by the same keystore
                // master key.
                val keyManagerBuilder = KeysetManagerBuilder(2)
                keyManagerBuilder.keyTemplate = keyScheme.keysetManager
                keyManagerBuilder.withSharedPref(context, sharedPrefsKey)
                val keyUri = "android-keystore://$masterKeyAlias"
                if (!keyUri.startsWith("android-keystore://")) {
                    throw IllegalArgumentException("key URI must start with android-keystore://")
                }
                keyManagerBuilder.masterKeyUri = keyUri
                val keyManager = keyManagerBuilder.build()
                // The key manager is locked while its delegate hands out the keyset handle.
                val keyHandle = synchronized(keyManager) {
                    (keyManager.delegate as KeysetManager).getKeysetHandle()
                }

                val valueManagerBuilder = KeysetManagerBuilder(2)
                valueManagerBuilder.keyTemplate = valueScheme.keysetManager
                valueManagerBuilder.withSharedPref(context, sharedPrefsValue)
                val valueUri = "android-keystore://$masterKeyAlias"
                if (!valueUri.startsWith("android-keystore://")) {
                    throw IllegalArgumentException("key URI must start with android-keystore://")
                }
                valueManagerBuilder.masterKeyUri = valueUri
                val valueHandle = valueManagerBuilder.build().getKeysetHandle()

                // Names use the deterministic primitive and values use AEAD; both are wired into
                // TokenPrefs over the "token_prefs" file.
                val keyPrimitive = keyHandle.getPrimitive(DeterministicPrimitive::class.java) as DeterministicPrimitive
                val valuePrimitive = valueHandle.getPrimitive(AeadPrimitive::class.java) as AeadPrimitive
                encryptedPrefs = TokenPrefs(
                    context.getSharedPreferences(sharedPrefsFile, Context.MODE_PRIVATE),
                    keyPrimitive,
                    valuePrimitive
                )
            }
            return encryptedPrefs
        }


        @JvmStatic
        fun validateCloseCode(code: Int): String? {

            // Codes below 1000 or from 5000 up are rejected with a range message.
            if (code < 1000 || code >= 5000) {
                return "Code must be in range [1000,5000): $code"
            }
            // Returns null (accepted) for 1000 to 1003, 1007 to 1011 and 3000 to 4999; for example
            // 1005 and 2000 are reported as reserved.
            if (code < 1004 || code > 1006 && (code < 1012 || code > 2999)) {
                return null
            }

            return "Code $code is reserved and may not be used."
        }
    }
}
