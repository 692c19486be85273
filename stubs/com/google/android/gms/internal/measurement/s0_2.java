// Stand-in for Firebase measurement log-event task (outside code).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class s0_2 implements Runnable {
    public final j0_2 client;
    public final String origin;
    public final String name;
    public final Bundle params;
    public final boolean fromApp;

    public s0_2(j0_2 client, String origin, String name, Bundle params, boolean fromApp) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.fromApp = fromApp;
    }

    @Override
    public void run() {
        client.events.add(new Object[]{origin, name, params});
    }
}
