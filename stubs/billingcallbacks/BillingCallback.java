// Stand-in for billingcallbacks.BillingCallback (outside code).
package billingcallbacks;

public class BillingCallback {
    public <T> T onFailure() { return null; }
}
