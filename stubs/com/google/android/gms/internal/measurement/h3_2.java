// Stand-in for com.google.android.gms.internal.measurement.h3_2 (measurement service flags; each flag answers its default) (outside code).
package com.google.android.gms.internal.measurement;

public class h3_2 implements e3_2 {
    public static final W2_2.Flag a = new W2_2.Flag(Boolean.FALSE);
}
