// Stand-in for Tink's AndroidKeysetManager (outside code).
package app.manager

import app.crypto.KeyTemplate
import app.keyset.KeysetHandle

class KeysetManager(@JvmField val template: KeyTemplate?) {
    @JvmField val delegate: Any = this

    fun getKeysetHandle(): KeysetHandle = KeysetHandle(template)
}
