// Stand-in for a merged-lambda result listener of a shrunk library copy (outside code).
package results;

public class ResultCallback {
    public final int kind;
    public final Object owner;

    public ResultCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public void onResult(Object value) { }
    /**
     * Kind 25: the product-details answer of a purchase (owner: the query task, whose source holds the manager in s,
     * the product type in d, the product id in e and the purchase elements in i). Details found start the purchase
     * flow; any other answer is the purchase's outcome.
     */
    public void onResult(Object value, Object extra) {
        if (kind != 25) {
            return;
        }
        com.google.firebase.messaging.u_2 query = (com.google.firebase.messaging.u_2) ((app.media.ArgsRunnable) owner).source;
        app.billing.BillingManager manager = (app.billing.BillingManager) query.s;
        int code = value instanceof g1.d_2 ? ((g1.d_2) value).b : 6;
        java.util.List details = (java.util.List) extra;
        if (code == 0 && details != null && !details.isEmpty()) {
            for (Object detail : details) {
                manager.skuDetailsMap.put(((com.android.billingclient.api.SkuDetails) detail).b.optString("productId"), detail);
            }
            manager.launchBillingFlow((String) query.d, (String) query.e, false);
        } else {
            app.billing.BillingManager.notifyResponse(code, (java.util.List) query.i);
        }
    }
}
