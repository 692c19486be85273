// Stand-in for analytics.BillingAnalytics (outside code).
package analytics;

public class BillingAnalytics extends billinglog.BillingLoggerImpl {
    public <T> T logFailure(Object a0) { return null; }
}
