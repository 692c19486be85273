// Stand-in for com.google.android.gms.internal.measurement.h1_2 (outside code).
package com.google.android.gms.internal.measurement;

public class h1_2 {
    public <T> T g(Object a0) { return null; }
}
