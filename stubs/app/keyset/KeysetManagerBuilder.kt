// Stand-in for Tink's AndroidKeysetManager.Builder (outside code).
package app.keyset

import android.content.Context
import app.crypto.KeyTemplate
import app.crypto.primitive.AeadPrimitive
import app.crypto.primitive.DeterministicPrimitive
import app.manager.KeysetManager

class KeysetManagerBuilder(@JvmField val kind: Int) {
    @JvmField var keyTemplate: KeyTemplate? = null
    @JvmField var masterKeyUri: String? = null
    @JvmField var context: Context? = null
    @JvmField var prefName: String? = null

    fun withSharedPref(context: Context, prefName: String): KeysetManagerBuilder {
        this.context = context
        this.prefName = prefName
        return this
    }

    /**
     * Reads no stored keyset and no master key, unlike Tink's build, which reads or creates the
     * keyset in the preferences.
     */
    fun build(): KeysetManager = KeysetManager(keyTemplate)
}

class KeysetHandle(@JvmField val template: KeyTemplate?) {
    fun getPrimitive(type: Class<*>): Any = when (type) {
        AeadPrimitive::class.java -> object : AeadPrimitive {}
        else -> object : DeterministicPrimitive {}
    }
}
