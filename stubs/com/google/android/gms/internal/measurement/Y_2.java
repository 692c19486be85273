// Stand-in for com.google.android.gms.internal.measurement.Y_2 (outside code).
package com.google.android.gms.internal.measurement;

public class Y_2 {
}
