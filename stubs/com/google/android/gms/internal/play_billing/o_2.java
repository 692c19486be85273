// Stand-in for Play Billing's internal logger (d debug, e warn) (outside code, shrunk copy).
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public class o_2 {
    public static <T> T e(Object a0, Object a1) { return null; }
    public static <T> T a(Object a0, Object a1) { return null; }
    public static <T> T c(Object a0, Object a1) { return null; }
    public static <T> T f(Object a0, Object a1, Object a2) { return null; }
    public static void d(String tag, String message) {
        Log.v(tag, message);
    }
}
