// Stand-in for billing.BillingOutcome (outside code).
package billing;

public class BillingOutcome {
}
