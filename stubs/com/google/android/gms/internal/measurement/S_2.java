// Stand-in for a Play services measurement type used only as a lock (outside code, shrunk copy).
package com.google.android.gms.internal.measurement;

public interface S_2 {
}
