// Stand-in for Play Billing result log proto (outside code).
package com.google.android.gms.internal.play_billing;

public class J0_2 {
    public int responseCode;
    public String debugMessage;
    public int reason;

    public static G_2 q() {
        return new G_2(new J0_2());
    }

    public static void n(J0_2 message, int responseCode) {
        message.responseCode = responseCode;
    }

    public static void o(J0_2 message, String debugMessage) {
        message.debugMessage = debugMessage;
    }

    public static void p(J0_2 message, int reason) {
        message.reason = reason;
    }
}
