// Stand-in for Play Billing's BillingFlowParams (outside code).
package billing;

public class PurchaseFlowParams {
    public java.util.Collection<? extends com.android.billingclient.api.SkuDetails> skuDetailsList;
    public com.google.android.gms.internal.play_billing.e_2 productDetailsList;
    public java.lang.String accountId;
    public java.lang.String profileId;
    public subscriptions.SubscriptionUpdate subscriptionUpdate;
    public boolean extraFlag;
    public boolean offerPersonalized;
}
