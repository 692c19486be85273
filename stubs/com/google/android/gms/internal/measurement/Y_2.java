// Stand-in for Play services measurement's result receiver (outside code, shrunk copy).
package com.google.android.gms.internal.measurement;

public class Y_2 {
}
