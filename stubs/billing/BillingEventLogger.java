// Stand-in for Play Billing's billing event logger, as BillingClientImpl holds it (outside code).
package billing;

public class BillingEventLogger extends analytics.BillingAnalytics {
}
