// Stand-in for com.google.android.gms.internal.measurement.f3_2 (phenotype flag-set supplier) (outside code).
package com.google.android.gms.internal.measurement;

public class f3_2 {
    public static final com.google.common.base.Supplier<e3_2> e = h3_2::new;
}
