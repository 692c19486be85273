// Stand-in for com.google.android.gms.internal.measurement.M_2, the EES engine exception (outside code).
package com.google.android.gms.internal.measurement;

public class M_2 extends Exception {
}
