// Stand-in for a Play services measurement proto param factory (outside code, shrunk copy).
package com.google.android.gms.internal.measurement;

public class i1_2 {
    public static <T> T F() { return null; }
}
