package app.billing;

import com.android.billingclient.api.Purchase;

/**
 * Acknowledges one purchase token through the billing client. Kind 0 is asked for by a purchase
 * component (acknowledgePurchase), kind 1 comes from a purchase update that was still
 * unacknowledged.
 */
public final class PurchaseTokenTask implements Runnable {
    public final BillingManager manager;
    public final String purchaseToken;
    public final int kind;

    public PurchaseTokenTask(BillingManager manager, String purchaseToken, int kind) {
        this.manager = manager;
        this.purchaseToken = purchaseToken;
        this.kind = kind;
    }

    @Override
    public final void run() {
        g1.a_2 client = manager.billingClient;
        if (client == null) {
            return;
        }
        g1.d_2 result = client.acknowledgePurchase(purchaseToken);
        if (result.b != 0) {
            return;
        }
        // Marks the stored purchases of this token as acknowledged.
        for (Object obj : manager.purchases) {
            Purchase purchase = (Purchase) obj;
            String token = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
            if (token.equals(purchaseToken)) {
                try {
                    purchase.c.put("acknowledged", true);
                } catch (org.json.JSONException ignored) {
                }
            }
        }
    }
}
