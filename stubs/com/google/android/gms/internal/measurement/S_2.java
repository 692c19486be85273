// Stand-in for com.google.android.gms.internal.measurement.S_2 (outside code).
package com.google.android.gms.internal.measurement;

public interface S_2 {
}
