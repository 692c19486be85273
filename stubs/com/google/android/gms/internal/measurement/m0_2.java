// Stand-in for Firebase measurement reset-data task (outside code).
package com.google.android.gms.internal.measurement;

public class m0_2 implements Runnable {
    public final j0_2 client;

    public m0_2(j0_2 client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.events.clear();
    }
}
