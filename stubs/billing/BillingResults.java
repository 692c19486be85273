// Stand-in for billing.BillingResults (outside code).
package billing;

public class BillingResults {
    public static Object errorResult;
}
