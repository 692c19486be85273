// Stand-in for Play Billing's billing event logger (outside code).
package billinglog;

public class BillingLoggerImpl {
    public <T> T log(Object a0) { return null; }
}
