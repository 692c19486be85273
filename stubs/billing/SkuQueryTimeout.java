// Stand-in for Play Billing's SKU query timeout runnable (outside code).
package billing;

public class SkuQueryTimeout {
    public SkuQueryTimeout(Object a0, Object a1, Object a2) { }
    public SkuQueryTimeout() { }
}
