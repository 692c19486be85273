// Stand-in for Firebase measurement setter task (outside code).
package com.google.android.gms.internal.measurement;

public class p0_2 implements Runnable {
    public final j0_2 client;
    public final Object value;
    public final int kind;

    public p0_2(j0_2 client, Object value, int kind) {
        this.client = client;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
