// Stand-in for Play services measurement's EES engine state (outside code, shrunk copy).
package com.google.android.gms.internal.measurement;

public class c_2 {
    public Object a;
    public Object b;
    public java.util.ArrayList c;
}
