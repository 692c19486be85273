// Stand-in for Play services measurement's EES event (name, timestamp, params) (outside code, shrunk copy).
package com.google.android.gms.internal.measurement;

public class d_2 {
    public d_2(Object a0, Object a1, Object a2) { }
    public d_2() { }
    public String a;
}
