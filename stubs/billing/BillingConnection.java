// Stand-in for Play Billing's BillingClientImpl (outside code).
package billing;

public class BillingConnection {
    public billing.BillingConnection.BroadcastManager broadcastManager;
    /**
     * Always false here; BillingClientImpl reports true once connected to the billing service.
     */
    public boolean isReady() { return false; }
    public billing.BillingEventLogger eventLogger;
    public <T> T deliverResult(Object a0) { return null; }
    public boolean subscriptionsSupported;
    public boolean extraParamsSupported;
    public boolean multiItemSupported;
    public boolean productDetailsSupported;
    public boolean pendingPurchasesEnabled;
    public boolean alternativeBillingEnabled;
    public java.lang.String libraryVersion;
    public boolean offerTokensSupported;
    public android.content.Context context;
    public boolean packageNameSupported;
    public Object callbackHandler;
    public <T> T handler() { return null; }
    public <T> T connectionResult() { return null; }
    public <T> T executeAsync(Object a0, Object a1, Object a2, Object a3) { return null; }
    public static class BroadcastManager { public Object purchasesListener; }
}
