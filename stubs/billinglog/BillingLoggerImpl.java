// Stand-in for billinglog.BillingLoggerImpl (outside code).
package billinglog;

public class BillingLoggerImpl {
    public <T> T log(Object a0) { return null; }
}
