// Stand-in for Firebase measurement conditional-property task (outside code).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class l0_2 implements Runnable {
    public final j0_2 client;
    public final String origin;
    public final String name;
    public final Object arg;
    public final int kind;

    public l0_2(j0_2 client, String origin, String name, Object arg, int kind) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((V_2) arg).d(null);
        }
    }
}
