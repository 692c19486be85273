// Stand-in for Play Billing's logging helper that builds failure events (outside code).
package billing;

public class BillingLogEvents {
    public static <T> T failure(Object a0, Object a1, Object a2) { return null; }
}
