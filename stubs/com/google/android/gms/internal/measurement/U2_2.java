// Stand-in for com.google.android.gms.internal.measurement.U2_2 (phenotype flag-set supplier) (outside code).
package com.google.android.gms.internal.measurement;

public class U2_2 {
    public static final com.google.common.base.Supplier<X2_2> e = W2_2::new;
}
