// Stand-in for Play Billing details log proto (outside code).
package com.google.android.gms.internal.play_billing;

public class S0_2 {
    public int productType;

    public static G_2 o() {
        return new G_2(new S0_2());
    }

    public static void n(S0_2 message, int productType) {
        message.productType = productType;
    }
}
