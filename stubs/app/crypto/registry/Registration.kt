// Stand-in for Tink's AEAD wrapper registration (outside code).
package app.crypto.registry

class AeadRegistration : primitives.WrapperFactory {
    override fun getPrimitiveClass(): Class<*> = app.crypto.primitive.AeadPrimitive::class.java

    /**
     * Gives null, whereas Tink's AeadWrapper returns a wrapped Aead.
     */
    override fun wrap(primitiveSet: session.Session?): Any? = null

    override fun getInputClass(): Class<*> = app.crypto.primitive.AeadPrimitive::class.java
}

object TinkConstants {
    @JvmField
    val value: Any = Any()
}
