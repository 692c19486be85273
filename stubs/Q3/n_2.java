// Stand-in for Play Billing SubscriptionUpdateParams.Builder (outside code).
package Q3;

public class n_2 {
    public int a;
    public int b;
    public Object c;
    public Object d;
}
