// Stand-in for com.google.android.gms.internal.measurement.d_2 (outside code).
package com.google.android.gms.internal.measurement;

public class d_2 {
    public d_2(Object a0, Object a1, Object a2) { }
    public d_2() { }
    public String a;
}
