// Stand-in for protobuf-lite GeneratedMessageLite (Tink shaded) (outside code).
package com.google.crypto.tink.shaded.protobuf;

import java.util.concurrent.ConcurrentHashMap;

public abstract class x_2 extends a_2 {
    private static final ConcurrentHashMap<Class, x_2> DEFAULTS = new ConcurrentHashMap<>();

    /** The generated dispatch; method is the unboxed MethodToInvoke (ordinal + 1). */
    public abstract Object f(int method);

    /** A new builder (NEW_BUILDER). */
    public final v_2 e() {
        return (v_2) f(5);
    }

    public static void l(Class type, x_2 defaultInstance) {
        DEFAULTS.put(type, defaultInstance);
    }

    /** Parses data into a new message of the default instance's type; this stand-in reads no fields. */
    public static x_2 j(x_2 defaultInstance, h data, p_2 registry) throws D_2 {
        if (data == null) {
            throw new D_2("null data");
        }
        return (x_2) defaultInstance.f(4);
    }
}
