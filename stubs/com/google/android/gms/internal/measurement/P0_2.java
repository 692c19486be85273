// Stand-in for com.google.android.gms.internal.measurement.P0_2 (outside code).
package com.google.android.gms.internal.measurement;

public class P0_2 {
    public int r() { return 0; }
}
