/*
 * Forwards events and screen views to Firebase Analytics and, after each new referrer, sends
 * campaign details once. setReferrer records the source and raises campaignSent when the source
 * changes. The next trackScreen then logs campaign_details and app_open with source and medium,
 * and lowers the flag. Every tracking call is skipped while analytics is null. clear makes one
 * last call on the instance, then drops both the source and analytics references, so nothing is
 * tracked until analytics is assigned again.
 */
package app.analytics.trackers;

import app.bridge.AppHelper;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.measurement.m0_2;
import com.google.android.gms.internal.measurement.s0_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public final class FirebaseTracker implements AnalyticsTracker {
	
	public String source;
	public Boolean campaignSent;
	public FirebaseAnalytics analytics;

	@Override
	public void setReferrer(String source) {
		// Repeating the current source leaves campaignSent as it is, so setting the same source
		// twice yields one campaign_details event, not two.
		if (!source.equals(this.source)) {
			this.campaignSent = true;
		}
		this.source = source;
	}

	@Override
	public void trackEvent(String action, String category, String label, Map params) {
		if (analytics != null) { 
			// Bundle parameters
			Bundle bundle = new Bundle(); 
			// Category goes in first, so a params key named category overwrites it; label is added
			// after params, so it wins over a params key named label.
			bundle.putString("category", category);
			if (params != null) {
				// Keys are cast to String, so a non-String key throws ClassCastException. Values
				// of unlisted types are stored through toString, and a null value is stored as a
				// null string.
				for (Object key : params.keySet()) {
					Object value = params.get(key);
					if (value instanceof String) {
						bundle.putString((String) key, (String) value);
					} else if (value instanceof Integer) {
						bundle.putInt((String) key, (Integer) value);
					} else if (value instanceof Long) {
						bundle.putLong((String) key, (Long) value);
					} else if (value instanceof Double) {
						bundle.putDouble((String) key, (Double) value);
					} else if (value instanceof Float) {
						bundle.putFloat((String) key, (Float) value);
					} else if (value instanceof Boolean) {
						bundle.putBoolean((String) key, (Boolean) value);
					} else { 
						bundle.putString((String) key, value == null ? null : value.toString());
					}
				}
			}
			// Add label
			if (label != null) {
				bundle.putString("label", label);
			}
			// Log event
			j0_2 measurement = analytics.a;
			measurement.b(new s0_2(measurement, null, action, bundle, false));
		}
	}
	
	@Override
	public void trackScreen(String screenName) {
		if (analytics != null) {
			// Track campaign details if this hasn't been done yet
			if (campaignSent && source != null) {
				String medium;
				try {
					// Medium is the URL-encoded key that AppHelper extracts from the source; if
					// encoding throws, it falls back to the source URI's last path segment.
					medium = URLEncoder.encode(AppHelper.extractUriKey(source), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					medium = null;
					if (source != null) {
						Uri uri = Uri.parse(source);
						if (uri != null) {
							medium = uri.getLastPathSegment();
						}
					}
				}
				// Assign utm source and medium parameters
				Bundle bundle = new Bundle();
				// Both campaign events below are sent with this same bundle.
				bundle.putString("source", source);
				bundle.putString("medium", medium);
				// Track first time campaign details
				j0_2 measurement = analytics.a;
				measurement.b(new s0_2(measurement, null, "campaign_details", bundle, false));
				// Track open event
				j0_2 openMeasurement = analytics.a;
				openMeasurement.b(new s0_2(openMeasurement, null, "app_open", bundle, false));
				// Lowering the flag here makes the campaign events fire once per distinct referrer
				// rather than on every screen.
				campaignSent = false;
			}
			// Assign screen information
			Activity activity = AppHelper.getCurrentActivity();
			// The screen name is attached to whichever activity AppHelper reports as current.
			analytics.setCurrentScreen(activity, screenName, null);
		}
	}
	
	@Override
	public void clear() {
		if (analytics != null) {
			j0_2 measurement = analytics.a;
			measurement.b(new m0_2(measurement));
		}
		source = null;
		analytics = null;
	}

	@Override
	public void trackPurchase(SkuDetails skuDetails) {
		// Do nothing
	}
	
}
