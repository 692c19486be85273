/*
 * Reports only purchases to AppsFlyer; referrer, event, screen and clear calls are accepted and
 * ignored. trackPurchase copies the price, product id and currency code from the SKU's JSON into
 * an af_purchase event.
 */
package app.analytics.trackers;

import android.content.Context;

import com.android.billingclient.api.SkuDetails;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AppsFlyerTracker implements AnalyticsTracker {
	
	public Context context;
	
	@Override
	public void setReferrer(String referrer) {
		// Do nothing
	}

	@Override
	public void trackEvent(String action, String category, String label, Map params) {
		// Do nothing
	}

	@Override
	public void trackScreen(String screenName) {
		// Do nothing
	}
	
	@Override
	public void clear() {
		// Do nothing
	}

	@Override
	public void trackPurchase(SkuDetails details) {
		// Track purchases
		if (details != null) {
			// A null SkuDetails logs nothing. The context field is passed to logEvent as it
			// stands, and this class never assigns it.
			HashMap<String, Object> eventValue = new HashMap<String, Object>();
			JSONObject detailsJson = details.b;
			eventValue.put("af_revenue", detailsJson.optString("price"));
			eventValue.put("af_content_id", detailsJson.optString("productId"));
			eventValue.put("af_currency", detailsJson.optString("price_currency_code"));
			AppsFlyerLib.getInstance().logEvent(context, "af_purchase", eventValue);
		}
	}
	
}
