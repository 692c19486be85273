// Stand-in for Play services measurement's EES engine (outside code, shrunk copy).
package com.google.android.gms.internal.measurement;

public class w_2 {
    public com.google.android.gms.internal.measurement.c_2 c;
    public boolean b(Object a0) throws M_2 { return false; }
}
