// Stand-in for Play Billing's BillingResults constants (outside code).
package billing;

public class BillingOutcomes {
    public static final billing.BillingOutcome SERVICE_DISCONNECTED = new billing.BillingOutcome(-1, "Service connection is disconnected.");
    public static final billing.BillingOutcome SUBSCRIPTIONS_UNSUPPORTED = new billing.BillingOutcome(-2, "Client does not support subscriptions.");
    public static final billing.BillingOutcome EXTRA_PARAMS_UNSUPPORTED = new billing.BillingOutcome(-2, "Client does not support extra params.");
    public static final billing.BillingOutcome MULTI_ITEM_UNSUPPORTED = new billing.BillingOutcome(-2, "Client does not support multi-item purchases.");
    public static final billing.BillingOutcome PRODUCT_DETAILS_UNSUPPORTED = new billing.BillingOutcome(-2, "Client does not support ProductDetails.");
    public static final billing.BillingOutcome OFFER_TOKENS_UNSUPPORTED = new billing.BillingOutcome(-2, "Client does not support offer tokens.");
    public static <T> T forResponse(Object a0, Object a1) { return null; }
    public static final billing.BillingOutcome TIMED_OUT = new billing.BillingOutcome(-3, "Timeout communicating with service.");
    public static final billing.BillingOutcome OK = new billing.BillingOutcome(0, "");
    /**
     * Left null here, where the library holds a result object.
     */
    public static Object LISTENER_MISSING;
    public static final billing.BillingOutcome EMPTY_SKU_TYPE = new billing.BillingOutcome(5, "SKU type can't be empty.");
}
