// Stand-in for Play Billing SubscriptionUpdateParams (outside code).
package g1;

public class b_2 {
    public String a;
    public String b;
    public boolean c;
    public int d;
    public int e;
}
