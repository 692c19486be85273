// Stand-in for a Play services measurement counter (outside code).
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicInteger;

public final class R1_2 {
    public static final AtomicInteger k = new AtomicInteger();
}
