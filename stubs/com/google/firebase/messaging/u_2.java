// Stand-in for com.google.firebase.messaging.u_2 (outside code).
package com.google.firebase.messaging;

public class u_2 {
    public u_2() { }
    public u_2(int kind) { }
    public Object d;
    public Object s;
    public Object i;
    public static <T> T j(Object a0, Object a1) { return null; }
    public Object e;

    /** Builds billing flow parameters from the fields set (i SkuDetails list, s update params, d account, e profile). */
    public g1.c_2 o() {
        g1.c_2 params = new g1.c_2();
        params.skuDetails = (java.util.List) i;
        params.update = (g1.b_2) s;
        params.accountId = (String) d;
        params.profileId = (String) e;
        return params;
    }
}
