// Stand-in for Play Billing BillingResult (outside code).
package g1;

public class d_2 {
    public final int b;
    public final String c;

    public d_2(int code, String message) {
        this.b = code;
        this.c = message;
    }
}
