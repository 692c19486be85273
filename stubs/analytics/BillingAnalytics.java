// Stand-in for Play Billing's billing event logger (logFailure) (outside code).
package analytics;

public class BillingAnalytics extends billinglog.BillingLoggerImpl {
    public <T> T logFailure(Object a0) { return null; }
}
