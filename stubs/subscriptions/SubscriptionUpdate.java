// Stand-in for Play Billing's BillingFlowParams.SubscriptionUpdateParams (outside code).
package subscriptions;

public class SubscriptionUpdate {
    public Object originalExternalTransactionId;
    public int prorationMode;
    public int replacementMode;
    public Object oldPurchaseToken;
}
