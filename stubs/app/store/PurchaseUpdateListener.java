// Stand-in for Play Billing PurchasesUpdatedListener (outside code).
package app.store;

import java.util.ArrayList;

public interface PurchaseUpdateListener {
    void onPurchasesUpdated(BillingResult billingResult, ArrayList list);
}
