/*
 * Abstract n_2 subclass that is also a g9.d_2 and a Function1; a() returns the object itself.
 */
package reflection;

import b9.n_2;

import kotlin.jvm.functions.Function1;

public abstract class PropertyReferenceBase extends n_2 implements g9.d_2, Function1 {

    public PropertyReferenceBase() {}

    public PropertyReferenceBase(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public final g9.a_2 a() {
        Reflection.factory.getClass();
        return this;
    }

    /**
     * Throws UnsupportedOperationException when v is set. Otherwise it takes the result of f(),
     * throws Z8.a_2 if that result is this object, and else calls g() on the result.
     */
    public final void g() {
        if (v) {
            throw new UnsupportedOperationException("Kotlin reflection is not yet supported for synthetic Java properties");
        } else {
            g9.a_2 reflected = this.f();
            if (reflected == this) {
                throw new Z8.a_2("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
            } else {
                ((PropertyReferenceBase) (g9.d_2) reflected).g();
            }
        }
    }

    /**
     * Never yields a value: either g() throws, or throw null raises a NullPointerException.
     */
    @Override
    public final Object invoke(Object value) {
        ((SyntheticPropertyReference) this).g();
        throw null;
    }
}
