// Stand-in for a Play Billing response listener (onFailure) (outside code).
package billingcallbacks;

public class BillingCallback {
    public <T> T onFailure() { return null; }
}
