// Stand-in for the Tink parts of androidx security-crypto's EncryptedSharedPreferences (outside code).
// The stored values are kept in the given preferences as they are.
package app.crypto

import android.content.SharedPreferences
import app.crypto.primitive.AeadPrimitive
import app.crypto.primitive.DeterministicPrimitive

class KeyTemplate(@JvmField val name: String)

enum class SivScheme(@JvmField val keysetManager: KeyTemplate) {
    AES256_SIV(KeyTemplate("AES256_SIV"))
}

enum class GcmScheme(@JvmField val keysetManager: KeyTemplate) {
    AES256_GCM(KeyTemplate("AES256_GCM"))
}

class TokenPrefs(
    @JvmField val prefs: SharedPreferences,
    @JvmField val valuePrimitive: DeterministicPrimitive,
    @JvmField val keyPrimitive: AeadPrimitive
) : SharedPreferences by prefs
