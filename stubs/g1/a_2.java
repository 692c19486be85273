// Stand-in for Play Billing BillingClientImpl (outside code).
package g1;

import android.content.Context;
import java.util.concurrent.ExecutorService;

public class a_2 extends billing.BillingConnection {
    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    public String b = "6.0.1";
    public a2.c_2 d;
    public Context e;
    public j_2 f = new l7.Session();
    public Object g;
    public h h;
    public boolean i;
    public ExecutorService t;
    /** Told of purchase updates. */
    public final app.billing.BillingManager listener;

    public a_2(Context context, app.billing.BillingManager listener) {
        this.e = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
        this.d = new a2.c_2(this.e);
        this.context = this.e;
        this.eventLogger = new billing.BillingEventLogger();
        this.broadcastManager = new BroadcastManager();
        this.broadcastManager.purchasesListener = listener;
    }

    /** Hands a purchase outcome to the purchases listener. */
    @Override
    public <T> T deliverResult(Object result) {
        listener.onPurchasesUpdated((d_2) result, null);
        return null;
    }

    @Override
    public boolean isReady() {
        return a();
    }

    /** Whether the billing service is connected. */
    public boolean a() {
        return a == 2 && g != null && h != null;
    }

    /** Acknowledges a purchase token; a client without a connection answers "disconnected". */
    public d_2 acknowledgePurchase(String purchaseToken) {
        if (!a()) {
            return k_2.j;
        }
        return k_2.i;
    }
}
