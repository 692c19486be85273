// Stand-in for Play Billing log proto builder (outside code).
package com.google.android.gms.internal.play_billing;

public class G_2 {
    public Object e;

    public G_2(Object message) {
        this.e = message;
    }

    public final void c() {
    }

    public final Object a() {
        return e;
    }
}
