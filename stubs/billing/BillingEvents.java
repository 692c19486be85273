// Stand-in for Play Billing's logging helper that builds events (outside code).
package billing;

public class BillingEvents {
    public static <T> T create(Object a0, Object a1, Object a2) { return null; }
}
