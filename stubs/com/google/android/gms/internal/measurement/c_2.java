// Stand-in for com.google.android.gms.internal.measurement.c_2 (outside code).
package com.google.android.gms.internal.measurement;

public class c_2 {
    public Object a;
    public Object b;
    public java.util.ArrayList c;
}
