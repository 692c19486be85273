// Stand-in for Tink's registry set-up (outside code).
package app.crypto.init

object TinkInit {
    @JvmStatic
    fun register() {
    }
}
