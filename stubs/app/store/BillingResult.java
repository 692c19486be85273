// Stand-in for Play Billing's BillingResult (outside code).
package app.store;

public class BillingResult {
    public int responseCode;
}
