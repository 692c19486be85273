// Stand-in for a Play services measurement proto param (outside code, shrunk copy).
package com.google.android.gms.internal.measurement;

public class h1_2 {
    public <T> T g(Object a0) { return null; }
}
