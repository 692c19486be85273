// Stand-in for Firebase measurement result receiver (outside code).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class V_2 {
    public Bundle result;

    public void d(Bundle result) {
        this.result = result;
    }

    /** The result, waiting at most timeoutMillis; this stand-in answers at once. */
    public Bundle c(long timeoutMillis) {
        return result;
    }

    public static Object u(Bundle bundle, Class type) {
        if (bundle == null) {
            return null;
        }
        Object value = bundle.get("r");
        return type.isInstance(value) ? value : null;
    }
}
