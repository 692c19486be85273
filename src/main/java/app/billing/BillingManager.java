/*
 * Wraps a Google Play Billing client as a single shared manager that launches purchase flows,
 * tracks owned purchases and reports results to registered PurchaseComponent listeners.
 * launchBillingFlow builds flow parameters from cached SkuDetails, can fetch missing details
 * first, and hands the work to runWhenConnected, which checks or starts the service connection
 * before the task runs. Purchase updates reach onPurchasesUpdated, which records them in
 * purchases, queues token tasks for unacknowledged ones and notifies the listener list chosen by
 * pendingKey. Listeners, purchases, SKU details, pending tokens and the retry counter are shared
 * mutable state, and onActivityDestroy ends the connection and clears all of it when the bound
 * activity goes away.
 */
package app.billing;

import app.media.ArgsRunnable;
import app.media.BillingResultNotifier;
import app.media.PurchaseComponent;

import app.tasks.ProgressReporter;

import app.bridge.AppHelper;

import app.text.compat.TextViewHelper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.E0_2;
import com.google.android.gms.internal.play_billing.G_2;
import com.google.android.gms.internal.play_billing.H0_2;
import com.google.android.gms.internal.play_billing.J0_2;
import com.google.android.gms.internal.play_billing.S0_2;
import com.google.android.gms.internal.play_billing.o_2;
import com.google.firebase.messaging.u_2;

import billing.PurchaseFlowParams;
import g1.h;
import g1.j_2;
import g1.k_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import l7.Session;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Facade over Google Billing Client. Handles retries and callback bridging.
 */
public final class BillingManager {

    /**
     * Created lazily by getInstance; onActivityDestroy clears the manager's state but keeps this
     * object, so later callers reuse the same instance.
     */
    public static BillingManager instance;

    /**
     * Key into resultListsByKey whose listeners receive the next onPurchasesUpdated result; it is
     * cleared after each update, so an update that arrives with no key set notifies no one.
     */
    public String pendingKey = null;
    /**
     * Counts connection attempts made by runWhenConnected since the last reset; once it reaches 2,
     * the next call runs its task directly and sets it back to 0.
     */
    public int retryCount = 0;
    /**
     * Maps a SKU to the list of PurchaseComponent listeners told about its outcome;
     * launchBillingFlow looks lists up by SKU, onPurchasesUpdated by pendingKey.
     */
    public final HashMap resultListsByKey = new HashMap();
    /**
     * Known purchases, newest first because onPurchasesUpdated inserts at index 0; entries are not
     * deduplicated, and findPurchase returns the first match.
     */
    public final ArrayList purchases = new ArrayList();
    /**
     * SkuDetails by SKU; launchBillingFlow can only build flow parameters for a SKU present here.
     */
    public final HashMap skuDetailsMap = new HashMap();
    /**
     * Tokens already handed to a task by acknowledgePurchase, so repeated calls for one purchase
     * queue it at most once until the set is cleared.
     */
    public final HashSet pendingTokens = new HashSet();

    public Activity activity;
    /**
     * When true, runWhenConnected skips all connection work and runs its task at once;
     * onActivityDestroy resets it to false.
     */
    public boolean closed;
    public g1.a_2 billingClient;

    /**
     * Reports a billing response code to each listener in the list; a null list is a no-op. Codes
     * 0 and 7 count as success, other codes post a notice on the current activity's UI thread, and
     * every listener is still passed TRUE afterwards.
     */
    public static void notifyResponse(int responseCode, List list) {
        if (list == null) return;
        for (Object obj : list) {
            PurchaseComponent component = (PurchaseComponent) obj;
            // getClass throws NullPointerException on a null entry, so a null listener stops the
            // loop before later listeners are told.
            component.getClass();
            if (responseCode == 0 || responseCode == 7) {
                // Only a fresh success (0) with consumeOnPurchase set triggers
                // acknowledgePurchase; 7 is treated as success without that step.
                if (component.consumeOnPurchase && responseCode == 0) {
                    getInstance().acknowledgePurchase(component.productId);
                }
            } else {
                // With no current activity the failure notice is skipped.
                Activity currentActivity = AppHelper.getCurrentActivity();
                if (currentActivity != null) {
                    currentActivity.runOnUiThread(new BillingResultNotifier(currentActivity, responseCode, 0));
                }
            }
            component.notifyPurchaseResult(Boolean.TRUE);
        }
    }

    /**
     * synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * Finds the stored purchase for the SKU and queues a token task for it; a SKU with no stored
     * purchase does nothing.
     */
    public final void acknowledgePurchase(String sku) {
        Purchase purchase = findPurchase(sku);
        if (purchase == null) return;

        JSONObject originalJson = purchase.c;
        // Prefers the token field and falls back to purchaseToken.
        String purchaseToken = originalJson.optString("token", originalJson.optString("purchaseToken"));

        // The token is recorded before the task is queued, so a second call for the same purchase
        // returns here even while the first task is still pending.
        if (pendingTokens.contains(purchaseToken)) return;
        pendingTokens.add(purchaseToken);

        runWhenConnected(new PurchaseTokenTask(this, purchaseToken, 0));
    }

    /**
     * Runs a task once the billing client is usable. While not closed and under two attempts, each
     * call bumps retryCount and gives the task to a ProgressReporter that receives the connection
     * outcome; the task is not run directly in that case. Example: starting from 0, the first two
     * calls try to connect (count 1, then 2); the third finds 2, resets to 0 and runs the task
     * immediately.
     */
    public final void runWhenConnected(final Runnable runnable) {
        if (!closed && retryCount != 2) {
            retryCount++;
            g1.a_2 client = billingClient;
            ProgressReporter progressReporter = new ProgressReporter(this, 15, runnable);

            // Already connected: the reporter gets k_2.i at once and no rebind is attempted.
            if (client.a()) {
                o_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
                j_2 logger = client.f;
                H0_2 payload = g1.i_2.c(6);
                ((Session) logger).M(payload);
                progressReporter.n(k_2.i);
            } else if (client.a == 1) {
                o_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
                j_2 logger = client.f;
                g1.d_2 result = k_2.d;
                E0_2 payload = g1.i_2.b(37, 6, result);
                ((Session) logger).L(payload);
                progressReporter.n(result);
            } else if (client.a == 3) {
                o_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                j_2 logger = client.f;
                g1.d_2 result = k_2.j;
                E0_2 payload = g1.i_2.b(38, 6, result);
                ((Session) logger).L(payload);
                progressReporter.n(result);
            } else {
                // Marks the client as connecting before binding so overlapping calls take the
                // state-1 branch; h holds the reporter and is the connection passed to
                // bindService.
                client.a = 1;
                o_2.d("BillingClient", "Starting in-app billing setup.");
                client.h = new h(client, progressReporter);

                // Failure code logged if no later check overrides it; a null serviceInfo keeps
                // this value.
                int resultCode = 1;
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                List<ResolveInfo> queryIntentServices = client.e.getPackageManager().queryIntentServices(intent, 0);
                // No service answers the bind action, logged as 41.
                if (queryIntentServices == null || queryIntentServices.isEmpty()) {
                    resultCode = 41;
                } else {
                    ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String serviceName = serviceInfo.name;
                        // Only a service owned by com.android.vending is accepted; any other
                        // package yields code 40.
                        if ("com.android.vending".equals(packageName) && serviceName != null) {
                            ComponentName componentName = new ComponentName(packageName, serviceName);
                            Intent intent2 = new Intent(intent);
                            intent2.setComponent(componentName);
                            intent2.putExtra("playBillingLibraryVersion", client.b);
                            // Flag 1 is Context.BIND_AUTO_CREATE. On success the method returns
                            // and the outcome reaches the reporter later through h; a refused bind
                            // yields code 39.
                            if (client.e.bindService(intent2, client.h, 1)) {
                                o_2.d("BillingClient", "Service was bonded successfully.");
                                return;
                            } else {
                                o_2.e("BillingClient", "Connection to Billing service is blocked.");
                                resultCode = 39;
                            }
                        } else {
                            o_2.e("BillingClient", "The device doesn't have valid Play Store.");
                            resultCode = 40;
                        }
                    }
                }

                // Every failed bind lands here: the state goes back to 0 so a later call can try
                // again, the specific code is logged, and the reporter gets k_2.c.
                client.a = 0;
                o_2.d("BillingClient", "Billing service unavailable on device.");
                j_2 logger = client.f;
                g1.d_2 result = k_2.c;
                E0_2 payload = g1.i_2.b(resultCode, 6, result);
                ((Session) logger).L(payload);
                progressReporter.n(result);
            }
            return;
        }

        // Reached when closed or after two attempts: the counter resets and the task runs on the
        // caller's thread with no connection check.
        retryCount = 0;
        runnable.run();
    }

    /**
     * Scans every purchase and each of its SKUs; returns the first purchase listing the SKU, which
     * is the newest since new purchases go to the front, or null.
     */
    public final Purchase findPurchase(String sku) {
        Iterator iterator = purchases.iterator();
        while (iterator.hasNext()) {
            Purchase purchase = (Purchase) iterator.next();
            Iterator<String> iterator2 = purchase.getSkus().iterator();
            while (iterator2.hasNext()) {
                if (iterator2.next().equals(sku)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    /**
     * Handles a purchase update. On response 0 it stores each purchase and queues a token task for
     * purchased but unacknowledged ones, then passes the raw response code to the listener list
     * for pendingKey.
     */
    public final void onPurchasesUpdated(g1.d_2 billingResult, List<Purchase> list) {
        int responseCode = billingResult.b;

        List listeners = null;
        String key = pendingKey;
        // Listeners are looked up before processing so the same list is notified whatever the
        // outcome; with no key or no entry, listeners stays null and notifyResponse does nothing.
        if (key != null && resultListsByKey.containsKey(key)) {
            listeners = (List) resultListsByKey.get(key);
        }

        if (responseCode == 0 && list != null) {
            for (Purchase purchase : list) {
                if (purchase == null) continue;

                int state = purchase.getPurchaseState();
                // Every non-null purchase is stored at the front, whatever its state.
                purchases.add(0, purchase);

                // State 1 is Purchase.PurchaseState.PURCHASED; a missing acknowledged field
                // defaults to true, so only purchases explicitly marked false get a token task.
                if (state == 1 && !purchase.c.optBoolean("acknowledged", true)) {
                    Iterator<String> it = purchase.getSkus().iterator();
                    Purchase match = null;
                    while (it.hasNext()) {
                        // Since the purchase was just inserted at index 0, for a purchase with at
                        // least one SKU the first SKU resolves back to this same purchase.
                        Purchase found = findPurchase(it.next());
                        match = found;
                        if (match != null) {
                            break;
                        }
                    }

                    if (match != null) {
                        JSONObject originalJson = match.c;
                        String token = originalJson.optString("token", originalJson.optString("purchaseToken"));
                        // The token is read the same way as in acknowledgePurchase, but
                        // pendingTokens is neither checked nor updated here.
                        runWhenConnected(new PurchaseTokenTask(this, token, 1));
                    }
                }
            }
        }

        // Failure codes reach listeners too; notifyResponse decides success by 0 or 7.
        notifyResponse(responseCode, listeners);
        pendingKey = null;
    }

    /**
     * Starts a purchase for one SKU: builds flow parameters from cached SkuDetails, stops
     * subscriptions when the client check fails, fetches details first when asked and missing, and
     * otherwise runs the flow once connected. Failures reach the SKU's listeners as -2 or 6.
     * fetchDetailsIfMissing is unboxed, so null throws NullPointerException.
     */
    public final void launchBillingFlow(String skuType, String sku, Boolean fetchDetailsIfMissing) {
        List list = null;

        // The SKU doubles as the listener key; a null or unregistered SKU leaves list null, so
        // failures reach no one.
        if (sku != null && resultListsByKey.containsKey(sku)) {
            list = (List) resultListsByKey.get(sku);
        }

        PurchaseFlowParams billingParams = null;
        JSONObject options = new JSONObject();
        // Everything in this block is best effort: any exception is swallowed and leaves
        // billingParams null, which later becomes code 6 or a details fetch.
        try {
            // Old SKU values are read but not used further
            if (options.has("oldPurchasedSkus")) {
                JSONArray array = new JSONArray(options.getString("oldPurchasedSkus"));
                if (array.length() > 0) {
                    Object first = array.get(0);
                    first.toString();
                }
            } else if (options.has("oldSku")) {
                options.getString("oldSku");
            }

            // Each optional value stays null when its key is absent; a null oldPurchaseToken
            // selects the plain new-purchase path below.
            String oldPurchaseToken = options.has("oldPurchaseToken") ? options.getString("oldPurchaseToken") : null;
            String accountId = options.has("accountId") ? options.getString("accountId") : null;
            String profileId = options.has("profileId") ? options.getString("profileId") : null;
            String prorationMode = options.has("prorationMode") ? options.getString("prorationMode") : null;

            // Without cached details the parameter build is skipped and billingParams stays null.
            SkuDetails skuDetails = (SkuDetails) skuDetailsMap.get(sku);
            if (skuDetails != null) {
                u_2 flowBuilder = new u_2();

                // These defaults are replaced by updateParams2 before the flow is built.
                g1.b_2 updateParams = new g1.b_2();
                updateParams.d = 0;
                updateParams.e = 0;
                updateParams.c = true;

                flowBuilder.s = updateParams;

                ArrayList detailsList = new ArrayList();
                detailsList.add(skuDetails);
                flowBuilder.i = detailsList;

                if (accountId != null) flowBuilder.d = accountId;
                if (profileId != null) flowBuilder.e = profileId;

                // Maps the proration mode name to its billing constant
                int prorationModeValue = 0;
                if (prorationMode != null) {
                    char c = 65535;
                    // The hashCode switch only narrows candidates; equals confirms the match, so a
                    // colliding or unknown string keeps c at 65535 and falls to default. Example:
                    // DEFERRED sets c to 3, giving 4; an unknown name gives 0.
                    switch (prorationMode.hashCode()) {
                        case 593371787:
                            if (prorationMode.equals("IMMEDIATE_WITHOUT_PRORATION")) {
                                c = 2;
                            }
                            break;
                        case 755247753:
                            if (prorationMode.equals("IMMEDIATE_WITH_TIME_PRORATION")) {
                                c = 0;
                            }
                            break;
                        case 865564950:
                            if (prorationMode.equals("IMMEDIATE_AND_CHARGE_PRORATED_PRICE")) {
                                c = 1;
                            }
                            break;
                        case 1430517727:
                            if (prorationMode.equals("DEFERRED")) {
                                c = 3;
                            }
                            break;
                    }
                    switch (c) {
                        case 0: prorationModeValue = 1; break;
                        case 1: prorationModeValue = 2; break;
                        case 2: prorationModeValue = 3; break;
                        case 3: prorationModeValue = 4; break;
                        default: prorationModeValue = 0; break;
                    }
                }

                Q3.n_2 purchaseBuilder;
                if (oldPurchaseToken != null) {
                    // TextUtils.isEmpty(null) is true, so z2 is false and z reduces to the token
                    // being non-empty; an empty token throws the second exception, which the catch
                    // swallows, leaving billingParams null and ending in code 6.
                    boolean z = !TextUtils.isEmpty(oldPurchaseToken) || !TextUtils.isEmpty(null);
                    boolean z2 = !TextUtils.isEmpty(null);
                    if (z && z2) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    if (!z && !z2) {
                        throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
                    }
                    purchaseBuilder = new Q3.n_2();
                    purchaseBuilder.c = oldPurchaseToken;
                    purchaseBuilder.a = prorationModeValue;
                    purchaseBuilder.b = 0;
                    purchaseBuilder.d = null;
                } else {
                    // A new purchase replaces no old one, so no old purchase information is checked.
                    purchaseBuilder = new Q3.n_2();
                    purchaseBuilder.c = null;
                    purchaseBuilder.a = prorationModeValue;
                    purchaseBuilder.b = 0;
                    purchaseBuilder.d = null;
                }

                // Copies the old token, proration value and remaining builder fields into the
                // update parameters the flow uses.
                g1.b_2 updateParams2 = new g1.b_2();
                updateParams2.a = (String) purchaseBuilder.c;
                updateParams2.d = purchaseBuilder.a;
                updateParams2.e = purchaseBuilder.b;
                updateParams2.b = (String) purchaseBuilder.d;

                flowBuilder.s = updateParams2;
                billingParams = flowBuilder.o();
            } else {
                TextViewHelper.getArrayPool().getClass();
            }
        } catch (Exception ignored) {
        }

        // billingClient must be non-null here. A subscription launch proceeds only if the check
        // below yields a zero result code; the check is logged as a success or failure payload
        // either way.
        if ("subs".equals(skuType)) {
            g1.a_2 client = billingClient;
            g1.d_2 result;
            if (client.a()) {
                result = k_2.i;
                // A ready client without client.i yields k_2.l instead of k_2.i.
                if (!client.i) {
                    result = k_2.l;
                }
                // A failure logs an E0_2 payload carrying the result code and debug message; if
                // building it throws, null is logged instead.
                if (result.b != 0) {
                    j_2 logger = client.f;
                    E0_2 payload;
                    try {
                        G_2 payloadBuilder = E0_2.r();
                        G_2 resultBuilder = J0_2.q();
                        int resultCode = result.b;
                        resultBuilder.c();
                        J0_2.n((J0_2) resultBuilder.e, resultCode);
                        String debugMessage = result.c;
                        resultBuilder.c();
                        J0_2.o((J0_2) resultBuilder.e, debugMessage);
                        resultBuilder.c();
                        J0_2.p((J0_2) resultBuilder.e, 9);
                        payloadBuilder.c();
                        E0_2.o((E0_2) payloadBuilder.e, (J0_2) resultBuilder.a());
                        payloadBuilder.c();
                        E0_2.q((E0_2) payloadBuilder.e, 5);
                        G_2 detailsBuilder = S0_2.o();
                        detailsBuilder.c();
                        S0_2.n((S0_2) detailsBuilder.e, 2);
                        S0_2 details = (S0_2) detailsBuilder.a();
                        payloadBuilder.c();
                        E0_2.p((E0_2) payloadBuilder.e, details);
                        payload = (E0_2) payloadBuilder.a();
                    } catch (Exception e) {
                        o_2.f("BillingLogger", "Unable to create logging payload", e);
                        payload = null;
                    }
                    ((Session) logger).L(payload);
                } else {
                    // On success a smaller H0_2 payload without the result is logged.
                    j_2 logger = client.f;
                    H0_2 payload;
                    try {
                        G_2 payloadBuilder = H0_2.p();
                        payloadBuilder.c();
                        H0_2.o((H0_2) payloadBuilder.e, 5);
                        G_2 detailsBuilder = S0_2.o();
                        detailsBuilder.c();
                        S0_2.n((S0_2) detailsBuilder.e, 2);
                        S0_2 details = (S0_2) detailsBuilder.a();
                        payloadBuilder.c();
                        H0_2.n((H0_2) payloadBuilder.e, details);
                        payload = (H0_2) payloadBuilder.a();
                    } catch (Exception e) {
                        o_2.f("BillingLogger", "Unable to create logging payload", e);
                        payload = null;
                    }
                    ((Session) logger).M(payload);
                }
            } else {
                // A client that is not ready gives k_2.j, whose code decides below whether the
                // launch stops.
                result = k_2.j;
                if (result.b != 0) {
                    j_2 logger = client.f;
                    E0_2 payload = g1.i_2.b(2, 5, result);
                    ((Session) logger).L(payload);
                } else {
                    j_2 logger = client.f;
                    H0_2 payload = g1.i_2.c(5);
                    ((Session) logger).M(payload);
                }
            }
            // -2 goes to the SKU's listeners; notifyResponse treats it as a failure and shows a
            // notice.
            if (result.b != 0) {
                notifyResponse(-2, list);
                return;
            }
        }

        // Missing details are fetched first: the query builder carries this manager, type, SKU and
        // listener list to an ArgsRunnable built with 5, and this call returns without launching.
        if (fetchDetailsIfMissing && skuDetailsMap.get(sku) == null) {
            u_2 queryBuilder = new u_2();
            queryBuilder.s = this;
            queryBuilder.d = skuType;
            queryBuilder.e = sku;
            queryBuilder.i = list;
            runWhenConnected(new ArgsRunnable(this, queryBuilder, sku, skuType, 5));
            return;
        }

        // Null params here mean details were absent with no fetch requested, or the build threw;
        // listeners get code 6.
        if (billingParams == null) {
            notifyResponse(6, list);
        } else {
            runWhenConnected(new ArgsRunnable(this, list, sku, billingParams, 4));
        }
    }

    /**
     * Tears down billing only for the activity this manager is bound to; calls for any other
     * activity are ignored.
     */
    public final void onActivityDestroy(Activity activity) {
        if (activity == this.activity) {
            g1.a_2 current = billingClient;
            // Connection teardown runs only for a ready client; a client still connecting or
            // already ended is dropped without it, though cached state is still cleared below.
            if (current != null && current.a()) {
                g1.a_2 client = billingClient;

                j_2 logger = client.f;
                H0_2 payload = g1.i_2.c(12);
                ((Session) logger).M(payload);

                try {
                    if (client.d != null) {
                        a2.c_2 receivers = client.d;
                        ((g1.n_2) receivers.e).b((Context) receivers.a);
                        ((g1.n_2) receivers.f).b((Context) receivers.a);
                    }
                    if (client.h != null) {
                        h connection = client.h;
                        // Both fields change inside one synchronized block on connection.d, so
                        // code locking that object sees both updates or neither.
                        synchronized (connection.d) {
                            connection.i = null;
                            connection.e = true;
                        }
                    }
                    // Unbinds only when both the connection and client.g exist, then drops the
                    // connection reference.
                    if (client.h != null && client.g != null) {
                        o_2.d("BillingClient", "Unbinding from service.");
                        client.e.unbindService(client.h);
                        client.h = null;
                    }
                    client.g = null;
                    if (client.t != null) {
                        client.t.shutdownNow();
                        client.t = null;
                    }
                } catch (Exception e) {
                    o_2.f("BillingClient", "There was an exception while ending connection!", e);
                } finally {
                    // finally sets state 3 even if teardown threw, so this client object can never
                    // reconnect.
                    client.a = 3;
                }
            }

            // Cached purchases, details, listeners and tokens are dropped and billingClient
            // becomes null, so it must be set again before runWhenConnected or a subscription
            // launch, which dereference it.
            pendingKey = null;
            resultListsByKey.clear();
            purchases.clear();
            skuDetailsMap.clear();
            pendingTokens.clear();
            billingClient = null;
            // closed and retryCount return to their initial values, leaving the shared instance
            // ready for reuse.
            closed = false;
            retryCount = 0;
            this.activity = null;
        }
    }
}
