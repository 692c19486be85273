// Stand-in for Tink Bytes.concat and OkHttp CertificateChainCleaner (merged) (outside code).
package com.google.android.gms.internal.play_billing;

import java.util.List;
import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class E_2 {
    public static byte[] f(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /** Material theme attribute as a boolean (MaterialAttributes.resolveBoolean). */
    public static boolean w(android.content.Context context, int attribute, boolean defaultValue) {
        android.util.TypedValue value = new android.util.TypedValue();
        if (context.getTheme().resolveAttribute(attribute, value, true) && value.type == android.util.TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }

    /** Guava ObjectArrays.checkElementsNotNull (shaded). */
    public static Object[] c(int length, Object[] array) {
        for (int i = 0; i < length; i++) {
            if (array[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return array;
    }

    /** Cleans a peer's certificate chain for a host name. */
    public abstract List e(String hostname, List chain) throws SSLPeerUnverifiedException;
}
