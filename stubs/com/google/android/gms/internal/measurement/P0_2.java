// Stand-in for Play services measurement's EES config (outside code, shrunk copy).
package com.google.android.gms.internal.measurement;

public class P0_2 {
    public int r() { return 0; }
}
