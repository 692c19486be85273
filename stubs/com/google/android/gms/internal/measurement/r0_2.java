// Stand-in for Firebase measurement max-user-properties task (outside code).
package com.google.android.gms.internal.measurement;

public class r0_2 implements Runnable {
    public final V_2 result;

    public r0_2(j0_2 client, String origin, V_2 result) {
        this.result = result;
    }

    @Override
    public void run() {
        result.d(null);
    }
}
