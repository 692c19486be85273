/*
 * Holds the shared q_2 factory. The static block loads
 * kotlin.reflect.jvm.internal.ReflectionFactoryImpl by name and falls back to new q_2(0) when that
 * class is missing, cannot be instantiated or accessed, or is not a q_2.
 */
package reflection;

import b9.d_2;
import b9.q_2;

public final class Reflection {
    public static final q_2 factory;

    public Reflection() {
    }

    /**
     * Wraps cls in a new d_2 on each call.
     */
    public static d_2 createKotlinClass(Class cls) {
        factory.getClass();
        return new d_2(cls);
    }

    static {
        q_2 loaded;
        try {
            loaded = (q_2) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            loaded = null;
        }

        q_2 instance = loaded;
        if (instance == null) {
            instance = new q_2(0);
        }

        factory = instance;
    }
}
