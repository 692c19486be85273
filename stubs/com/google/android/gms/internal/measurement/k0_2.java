// Stand-in for Firebase measurement user-properties task (outside code).
package com.google.android.gms.internal.measurement;

public class k0_2 implements Runnable {
    public final V_2 result;

    public k0_2(j0_2 client, String origin, String name, boolean internal, V_2 result) {
        this.result = result;
    }

    @Override
    public void run() {
        result.d(null);
    }
}
