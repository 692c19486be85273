/*
 * Robolectric tests of the in-app purchase page element with a BillingManager wired up by hand.
 * Each test resets the singleton first and again after it runs, so it gets a new manager. They
 * check the events the element logs when created and when its buy method is called through the
 * view manager.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static sensor.PageHarness.map;

import android.os.Looper;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import sensor.PageHarness;

/** The in-app purchase element: with no billing service on the device, a purchase ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobTest {
    @After
    public void forget() {
        // Clears the harness's shared state and the billing singleton so the next test starts from
        // nothing.
        PageHarness.forget();
        BillingManager.instance = null;
    }

    @Test
    public void buyEndsUnpaidWithoutBillingService() throws Exception {
        BillingManager.instance = null;
        PageHarness page = new PageHarness();
        // What the project activity does when it starts: the manager gets its activity and a billing client.
        BillingManager billing = BillingManager.getInstance();
        billing.activity = page.manager.activity;
        billing.billingClient = new g1.a_2(page.manager.activity, billing);
        page.create("buy", "unit", "inapppurchase", map("productType", "inapp", "productId", "pro.upgrade"));
        // Creating the element already reports it as not purchased.
        assertEquals("buy OBJECT_NOT_PURCHASED", page.log());

        // A purchase attempt logs an error and then falls back to not purchased.
        page.manager.callViewMethod("buy", "buy", new ArrayList());
        // Runs the tasks posted to the main looper so that the events it produces are logged
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("buy OBJECT_NOT_PURCHASED\nbuy OBJECT_PURCHASE_ERROR\nbuy OBJECT_NOT_PURCHASED", page.log());
    }

    @Test
    public void purchaseFlowWithCachedDetailsEndsUnpaidWhenDisconnected() throws Exception {
        BillingManager.instance = null;
        PageHarness page = new PageHarness();
        BillingManager billing = BillingManager.getInstance();
        billing.activity = page.manager.activity;
        billing.billingClient = new g1.a_2(page.manager.activity, billing);
        // Pre-fills the details for the product so that the flow starts from cached details
        // instead of a details query.
        billing.skuDetailsMap.put("pro.year", new com.android.billingclient.api.SkuDetails("{\"productId\":\"pro.year\",\"type\":\"inapp\"}"));
        page.create("sub", "unit", "inapppurchase", map("productType", "inapp", "productId", "pro.year"));
        page.manager.callViewMethod("sub", "buy", new ArrayList());
        // No idle here: the test expects the same three events without draining the main looper
        // first.
        assertEquals("sub OBJECT_NOT_PURCHASED\nsub OBJECT_PURCHASE_ERROR\nsub OBJECT_NOT_PURCHASED", page.log());
    }
}
