// Stand-in for Play Billing success log proto (outside code).
package com.google.android.gms.internal.play_billing;

public class H0_2 {
    public int operation;
    public S0_2 details;

    public static G_2 p() {
        return new G_2(new H0_2());
    }

    public static void o(H0_2 message, int operation) {
        message.operation = operation;
    }

    public static void n(H0_2 message, S0_2 details) {
        message.details = details;
    }
}
