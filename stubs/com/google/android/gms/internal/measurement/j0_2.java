// Stand-in for Firebase measurement SDK client (outside code).
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public class j0_2 {
    /** Events logged through this client: {origin, name, Bundle}. */
    public final List<Object[]> events = new ArrayList<>();
    public long e;

    /** Runs a measurement task. */
    public void b(Runnable task) {
        task.run();
    }
}
