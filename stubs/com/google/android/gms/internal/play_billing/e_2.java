// Stand-in for com.google.android.gms.internal.play_billing.e_2, an immutable product-details list (outside code).
package com.google.android.gms.internal.play_billing;

public class e_2 extends java.util.ArrayList {
}
