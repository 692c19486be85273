// Stand-in for billing.BillingOutcomes (outside code).
package billing;

public class BillingOutcomes {
    public static billing.BillingOutcome SERVICE_DISCONNECTED;
    public static billing.BillingOutcome SUBSCRIPTIONS_UNSUPPORTED;
    public static billing.BillingOutcome EXTRA_PARAMS_UNSUPPORTED;
    public static billing.BillingOutcome MULTI_ITEM_UNSUPPORTED;
    public static billing.BillingOutcome PRODUCT_DETAILS_UNSUPPORTED;
    public static billing.BillingOutcome OFFER_TOKENS_UNSUPPORTED;
    public static <T> T forResponse(Object a0, Object a1) { return null; }
    public static billing.BillingOutcome TIMED_OUT;
    public static billing.BillingOutcome OK;
    public static Object LISTENER_MISSING;
    public static billing.BillingOutcome EMPTY_SKU_TYPE;
}
