// Stand-in for a Play services measurement proto builder (outside code, shrunk copy).
package com.google.android.gms.internal.measurement;

public class e1 {
    public <T> T d() { return null; }
    public Object e;
    public <T> T f(Object a0) { return null; }
    public <T> T b() { return null; }
}
