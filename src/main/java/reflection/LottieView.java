/*
 * Abstract n_2 subclass that is also a Function0. a() returns the object itself, and invoke()
 * casts it to n9.j_2 and returns the simple class name of field e.
 */
package reflection;

import b9.n_2;

import kotlin.jvm.functions.Function0;

public abstract class LottieView extends n_2 implements Function0 {

    public LottieView() {}

    @Override
    public final g9.a_2 a() {
        Reflection.factory.getClass();
        return this;
    }

    @Override
    public final Object invoke() {
        return ((n9.j_2) this).e.getClass().getSimpleName();
    }

    public LottieView(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
