// Stand-in for Play Billing's BillingResults constants (error result) (outside code).
package billing;

public class BillingResults {
    public static Object errorResult;
}
