// Stand-in for Firebase measurement query task (outside code).
package com.google.android.gms.internal.measurement;

public class q0_2 implements Runnable {
    public final V_2 result;
    public final int kind;

    public q0_2(j0_2 client, V_2 result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        result.d(null);
    }
}
