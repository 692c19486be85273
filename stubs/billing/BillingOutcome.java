// Stand-in for Play Billing's BillingResult (outside code), the same as g1.d_2; the billing code names it both ways.
package billing;

public class BillingOutcome extends g1.d_2 {
    public BillingOutcome(int code, String message) {
        super(code, message);
    }
}
