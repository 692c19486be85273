// Stand-in for com.google.android.gms.internal.measurement.i1_2 (outside code).
package com.google.android.gms.internal.measurement;

public class i1_2 {
    public static <T> T F() { return null; }
}
