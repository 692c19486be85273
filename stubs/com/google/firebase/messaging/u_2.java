// Stand-in for a merged shrunk-copy class (outside code); among its roles, a billing flow params builder.
package com.google.firebase.messaging;

public class u_2 {
    public u_2() { }
    public u_2(int kind) { }
    public Object d;
    public Object s;
    public Object i;
    public static <T> T j(Object a0, Object a1) { return null; }
    public Object e;

    /** Builds billing flow parameters from the fields set (i SkuDetails list, s update params, d account, e profile). */
    public billing.PurchaseFlowParams o() {
        billing.PurchaseFlowParams params = new billing.PurchaseFlowParams();
        params.skuDetailsList = (java.util.List) i;
        params.productDetailsList = new com.google.android.gms.internal.play_billing.e_2();
        g1.b_2 update = (g1.b_2) s;
        params.subscriptionUpdate = new subscriptions.SubscriptionUpdate();
        if (update != null) {
            params.subscriptionUpdate.oldPurchaseToken = update.a;
            params.subscriptionUpdate.originalExternalTransactionId = update.b;
            params.subscriptionUpdate.prorationMode = update.d;
            params.subscriptionUpdate.replacementMode = update.e;
        }
        params.accountId = (String) d;
        params.profileId = (String) e;
        return params;
    }
}
