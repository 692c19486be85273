// Stand-in for com.google.android.gms.internal.measurement.e1 (outside code).
package com.google.android.gms.internal.measurement;

public class e1 {
    public <T> T d() { return null; }
    public Object e;
    public <T> T f(Object a0) { return null; }
    public <T> T b() { return null; }
}
