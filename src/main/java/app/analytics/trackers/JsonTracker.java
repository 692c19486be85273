/*
 * Reports referrers, events and screen views to a metrics server through ApiClient; purchases are
 * ignored. A changed referrer is registered as utm_source and utm_medium properties. Events become
 * JSON built from category, params and label. Screens become Screen view events in the Display
 * category. Nothing is sent while client is null, and clear resets the client and drops it.
 */
package app.analytics.trackers;

import metrics.ApiClient;
import app.bridge.AppHelper;
import logging.Logger;

import android.net.Uri;

import com.android.billingclient.api.SkuDetails;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonTracker implements AnalyticsTracker {
	
	public String referrer;
	public ApiClient client;
	
	@Override
	public void setReferrer(String referrer) {
		// Send referrer to server as UTM parameter
		if (!referrer.equals(this.referrer) && client != null) {
			// Generate or extract utm source
			JSONObject params = new JSONObject();
			try {
				String source;
				try {
					// utm_source is the URL-encoded key extracted from the referrer; if that
					// throws, the referrer's last path segment is used instead.
					source = URLEncoder.encode(AppHelper.extractUriKey(referrer), "UTF-8");
				} catch (Exception e) {
					Logger.getInstance();
					source = null;
					if (referrer != null) {
						Uri uri = Uri.parse(referrer);
						if (uri != null) {
							source = uri.getLastPathSegment();
						}
					}
				}
				// Set utm params
				params.put("utm_source", source);
				params.put("utm_medium", "referral");
			} catch (JSONException e) {
				params = null;
			}
			// Send event data
			if (params != null) {
				client.registerProperties(params);
			}
		}
		// The referrer is stored even when client is null, so a referrer first seen before the
		// client is set is not registered when the same value arrives again later.
		this.referrer = referrer;
	}

	@Override
	public void trackEvent(String action, String category, String label, Map params) {
		// Log event with server
		if (client != null) {
			JSONObject content;
			try {
				// Assign event category
				content = new JSONObject();
				// Params are put after category and label after params, so later keys overwrite
				// earlier ones with the same name.
				content.put("category", category);
				// Assign event parameters
				if (params != null) {
					for (Object key : params.keySet()) {
						// Keys are converted with toString and values are put unchanged.
						content.put(key.toString(), params.get(key));
					}
				}
				// Add label
				if (label != null) {
					content.put("label", label);
				}
			} catch (Exception e) {
				content = null;
			} 
			// Send event
			client.track(content, action);
		}
	}
	
	@Override
	public void trackScreen(String screenName) {
		// Send screen events to server
		if (client != null) {
			JSONObject content;
			try {
				content = new JSONObject();
				content.put("screen", screenName);
				content.put("category", "Display");
			} catch (Exception e) {
				content = null;
			}
			client.track(content, "Screen view");
		}
	}
	
	@Override
	public void clear() {
		if (client != null) {
			client.reset();
		}
		referrer = null;
		client = null;
	}

	@Override
	public void trackPurchase(SkuDetails skuDetails) {
		// Do nothing
	}
	
}
