// Stand-in for billing.BillingEventLogger (outside code).
package billing;

public class BillingEventLogger extends analytics.BillingAnalytics {
}
