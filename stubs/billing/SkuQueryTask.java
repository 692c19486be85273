// Stand-in for Play Billing's SKU details query task (outside code).
package billing;

public class SkuQueryTask {
    public SkuQueryTask(Object a0, Object a1, Object a2, Object a3) { }
    public SkuQueryTask() { }
}
