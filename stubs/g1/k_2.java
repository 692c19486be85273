// Stand-in for Play Billing BillingResults constants (outside code).
package g1;

public final class k_2 {
    /** Billing unavailable. */
    public static final d_2 c = new d_2(3, "Billing service unavailable on device.");
    /** A connection is already being made. */
    public static final d_2 d = new d_2(5, "Client is already in the process of connecting to billing service.");
    /** OK. */
    public static final d_2 i = new d_2(0, "");
    /** Service disconnected. */
    public static final d_2 j = new d_2(-1, "Service connection is disconnected.");
    /** Subscriptions not supported. */
    public static final d_2 l = new d_2(-2, "Client does not support subscriptions.");
}
