// Stand-in for Play Billing's logged failure event (outside code, shrunk copy).
package com.google.android.gms.internal.play_billing;

public class E0_2 {
    public int reason;
    public int operation;
    public Object result;
    public J0_2 resultInfo;
    public S0_2 details;

    public static G_2 r() {
        return new G_2(new E0_2());
    }

    public static void o(E0_2 message, J0_2 resultInfo) {
        message.resultInfo = resultInfo;
    }

    public static void q(E0_2 message, int operation) {
        message.operation = operation;
    }

    public static void p(E0_2 message, S0_2 details) {
        message.details = details;
    }
}
