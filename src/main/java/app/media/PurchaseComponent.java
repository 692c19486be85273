/*
 * UI element bound to one store product that reads its Play Billing purchase through the
 * BillingManager singleton. It reports the state to the script side by evaluating
 * window.core.triggerEvent calls carrying this element's proxyId. activate registers the element
 * in the manager's per-product listener lists, and deactivate removes it. checkPurchase reports an
 * owned or pending purchase, acknowledges an owned one when consumeOnPurchase is set, or starts
 * the billing flow. notifyPurchaseResult always sends one state event and, when notify is true,
 * sends the matching outcome event first.
 */
package app.media;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import app.analytics.trackers.AnalyticsTracker;
import app.billing.BillingManager;
import analytics.AnalyticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PurchaseComponent extends BaseUiElement {
    public String productId;
    public String productType;
    public Boolean consumeOnPurchase;

    public PurchaseComponent(Context context) {
        super(context);
    }

    /**
     * Only a change from enabled to disabled while active and ready reports the state, and it does
     * so silently (notify false).
     */
    @Override
    public final void setEnabled(final Boolean data) {
        boolean prev = enabled;
        super.setEnabled(data);
        if (active && ready && prev && !data) {
            notifyPurchaseResult(false);
        }
    }

    public final void checkPurchase() {
        BillingManager billingManager = BillingManager.getInstance();
        Purchase purchase = billingManager.findPurchase(productId);
        Boolean askForPurchase = true;

        if (purchase != null) {
            int state = purchase.getPurchaseState();
            // In the Play Billing library, purchase state 1 is PURCHASED and 2 is PENDING; any
            // other state, or no purchase, leads to the billing flow.
            if (state == 1) {
                // With consumeOnPurchase set, an owned product is acknowledged and no completion
                // event is sent from here.
                if (consumeOnPurchase) {
                    askForPurchase = false;
                    BillingManager.getInstance().acknowledgePurchase(productId);
                } else {
                    ((ViewProxyManager) manager).evaluateScript("window.core.triggerEvent('" + proxyId + "', 'OBJECT_PURCHASE_COMPLETE')", null);
                    askForPurchase = false;
                }
            } else if (state == 2) {
                ((ViewProxyManager) manager).evaluateScript("window.core.triggerEvent('" + proxyId + "', 'OBJECT_PURCHASE_PENDING')", null);
                askForPurchase = false;
            }
        }

        if (askForPurchase) {
            // Unknown product types are bought as subscriptions
            String type = "subs".equals(productType) || "inapp".equals(productType) ? productType : "subs";
            BillingManager.getInstance().launchBillingFlow(type, productId, true);
        }
    }

    /**
     * With notify false, only the state event goes out. For example, a pending purchase then
     * yields just OBJECT_PURCHASED_PENDING.
     */
    public final void notifyPurchaseResult(final Boolean notify) {
        BillingManager billingManager = BillingManager.getInstance();
        Purchase purchase = billingManager.findPurchase(productId);
        if (purchase != null) {
            int state = purchase.getPurchaseState();
            if (state == 1) {
                if (notify) {
                    AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
                    BillingManager detailsSource = BillingManager.getInstance();
                    // First known product details among the purchased SKUs
                    SkuDetails details = null;
                    for (String sku : purchase.getSkus()) {
                        // details stays null when no SKU has cached details, and the trackers are
                        // still called with that null.
                        details = (SkuDetails) detailsSource.skuDetailsMap.get(sku);
                        if (details != null) {
                            break;
                        }
                    }
                    // Every registered tracker is told of the purchase before the completion event
                    // reaches the script.
                    HashMap trackers = analyticsManager.trackers;
                    if (trackers != null && trackers.size() > 0) {
                        for (String key : (Set<String>) trackers.keySet()) {
                            AnalyticsTracker tracker = (AnalyticsTracker) trackers.get(key);
                            if (tracker != null) {
                                tracker.trackPurchase(details);
                            }
                        }
                    }
                    ((ViewProxyManager) manager).evaluateScript("window.core.triggerEvent('" + proxyId + "', 'OBJECT_PURCHASE_COMPLETE')", null);
                }
                ((ViewProxyManager) manager).evaluateScript("window.core.triggerEvent('" + proxyId + "', 'OBJECT_PURCHASED')", null);
            } else if (state == 2) {
                if (notify) {
                    ((ViewProxyManager) manager).evaluateScript("window.core.triggerEvent('" + proxyId + "', 'OBJECT_PURCHASE_PENDING')", null);
                }
                ((ViewProxyManager) manager).evaluateScript("window.core.triggerEvent('" + proxyId + "', 'OBJECT_PURCHASED_PENDING')", null);
            } else {
                if (notify) {
                    ((ViewProxyManager) manager).evaluateScript("window.core.triggerEvent('" + proxyId + "', 'OBJECT_PURCHASE_ERROR')", null);
                }
                ((ViewProxyManager) manager).evaluateScript("window.core.triggerEvent('" + proxyId + "', 'OBJECT_NOT_PURCHASED')", null);
            }
        } else {
            if (notify) {
                ((ViewProxyManager) manager).evaluateScript("window.core.triggerEvent('" + proxyId + "', 'OBJECT_PURCHASE_ERROR')", null);
            }
            ((ViewProxyManager) manager).evaluateScript("window.core.triggerEvent('" + proxyId + "', 'OBJECT_NOT_PURCHASED')", null);
        }
    }

    @Override
    public final void onAttach(Map props) {
        super.onAttach(props);
        // An element that is active but disabled reports its current state silently when attached.
        if (active && !enabled) {
            notifyPurchaseResult(false);
        }
    }

    @Override
    public final void activate() {
        super.activate();
        BillingManager billingManager = BillingManager.getInstance();
        String id = productId;
        // Registers this component for updates of its product
        if (id != null) {
            HashMap listeners = billingManager.resultListsByKey;
            // The list is created on first use for each product id; the contains check stops
            // repeated activate calls from adding the element twice.
            List list = (List) listeners.get(id);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(id, list);
            }
            if (!list.contains(this)) {
                list.add(this);
            }
        }
        // Once ready, a disabled element reports its state silently on activation.
        if (ready && !enabled) {
            notifyPurchaseResult(false);
        }
    }

    @Override
    public final void deactivate() {
        super.deactivate();
        BillingManager billingManager = BillingManager.getInstance();
        String id = productId;
        if (id != null) {
            HashMap listeners = billingManager.resultListsByKey;
            List list = (List) listeners.get(id);
            if (list != null) {
                list.remove(this);
                // An empty list is removed, so a product with no remaining elements leaves no
                // entry.
                if (list.size() == 0) {
                    listeners.remove(id);
                }
            }
        }
    }
}
