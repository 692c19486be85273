// Stand-in for com.google.android.gms.internal.measurement.f1_2 (outside code).
package com.google.android.gms.internal.measurement;

public class f1_2 {
    public static <T> T E() { return null; }
    public static <T> T B(Object a0, Object a1) { return null; }
    public <T> T c() { return null; }
}
