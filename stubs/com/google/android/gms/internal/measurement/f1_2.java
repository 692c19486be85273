// Stand-in for a Play services measurement proto message (outside code, shrunk copy).
package com.google.android.gms.internal.measurement;

public class f1_2 {
    public static <T> T E() { return null; }
    public static <T> T B(Object a0, Object a1) { return null; }
    public <T> T c() { return null; }
}
