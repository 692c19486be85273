// Stand-in for com.google.android.gms.internal.measurement.X2_2 (phenotype flag set) (outside code).
package com.google.android.gms.internal.measurement;

public interface X2_2 {
}
