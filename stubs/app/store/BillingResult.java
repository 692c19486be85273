// Stand-in for app.store.BillingResult (outside code).
package app.store;

public class BillingResult {
    public int responseCode;
}
