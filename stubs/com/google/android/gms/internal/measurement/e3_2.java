// Stand-in for com.google.android.gms.internal.measurement.e3_2 (phenotype flag set) (outside code).
package com.google.android.gms.internal.measurement;

public interface e3_2 {
}
