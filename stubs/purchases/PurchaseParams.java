// Stand-in for purchases.PurchaseParams (outside code).
package purchases;

public class PurchaseParams {
    public java.lang.String token;
}
