// Stand-in for Play Billing's purchase-token params (consume/acknowledge) (outside code).
package purchases;

public class PurchaseParams {
    public java.lang.String token;
}
