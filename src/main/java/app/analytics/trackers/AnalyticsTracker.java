/*
 * Common contract each analytics backend implements: referrer updates, events with category, label
 * and parameters, screen views, purchases, and clearing.
 */
package app.analytics.trackers;

import com.android.billingclient.api.SkuDetails;

import java.util.Map;

public interface AnalyticsTracker {

	public void setReferrer(String referrer);

	public void trackEvent(String action, String category, String label, Map params);

	public void trackScreen(String screenName);

	public void clear();

	public void trackPurchase(SkuDetails skuDetails);

}
