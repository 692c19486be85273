/*
 * Sends the page a JSON payload combining the project's "emmParams", managed app restrictions and
 * launch parameters, through the page's updateQueryableSchema function. The payload is pushed when
 * the view is attached, and a receiver for restriction changes is registered while the view is in
 * a window. Focus in and out events reach the page only while the view is active.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.RestrictionsManager;
import android.os.BaseBundle;

import app.bridge.AppHelper;
import app.bridge.JsonBridge;
import app.core.BluetoothStateReceiver;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class RestrictionsWidget extends BaseCropView {

    public BluetoothStateReceiver receiver;

    /**
     * Requires data to be set; the payload has the shape {"emmParams": config, "context":
     * {"launch": {"params": ..., "href": ...}}}.
     */
    public final void pushEmmParams() {
        Map emmParams = (Map) data.get("emmParams");
        JSONObject config;

        if(emmParams != null) {
            config = new JSONObject(emmParams);
        } else {
            config = new JSONObject();
        }

        Context context = AppHelper.getCurrentProjectActivity();
        RestrictionsManager restrictionsManager = (RestrictionsManager)context.getSystemService(Context.RESTRICTIONS_SERVICE);
        BaseBundle appRestrictions = restrictionsManager.getApplicationRestrictions();

        // Managed configuration values override the project's defaults
        if(appRestrictions != null) {
            // Only string, boolean and number values are copied; other restriction types such as
            // bundles are skipped.
            for (String key : appRestrictions.keySet()) {
                Object value = appRestrictions.get(key);

                try {
                    if (value instanceof String) {
                        config.put(key, (String) value);
                    } else if (value instanceof Boolean) {
                        config.put(key, (Boolean) value);
                    } else if (value instanceof Number) {
                        config.put(key,  value);
                    }
                } catch (Exception e) {
                    // A failed put drops only that key, and the loop continues.
                    e.printStackTrace();
                }
            }
        }

        JSONObject root = new JSONObject();

        try {
            root.put("emmParams", config);


            JSONObject params = new JSONObject();

            JSONObject launchData = new JSONObject();
            launchData.put("params", params);

            if (AppHelper.cachedTag != null) {
                launchData.put("href", AppHelper.cachedTag);
            }

            Map launchParamMap = (Map) data.get("urlParams");

            if(launchParamMap != null) {
                Iterator<Map.Entry> it = launchParamMap.entrySet().iterator();

                while(it.hasNext()) {
                    Map.Entry entry = it.next();

                    params.put((String) entry.getKey(), entry.getValue());
                }
            }

            // Cached entries are written after urlParams, so on a shared key the cached value
            // wins.
            if (AppHelper.cache != null) {
                Iterator<Map.Entry> it = AppHelper.cache.entrySet().iterator();

                while (it.hasNext()) {
                    Map.Entry entry = it.next();

                    params.put((String) entry.getKey(), entry.getValue());
                }
            }


            JSONObject jsonContext = new JSONObject();
            jsonContext.put("launch", launchData);

            root.put("context", jsonContext);

        } catch (Exception e) {
                // On failure the payload keeps whatever was added before the exception and is
                // still sent.
                e.printStackTrace();
        }

        String json = JsonBridge.toJsonParseCall(root.toString());
        String js = "window.core.triggerFunction('" + proxyId + "', 'updateQueryableSchema', [" + json + "])";

        ((ViewProxyManager) manager).evaluateScript(js, null);
    }

    @Override public final void onAttach(Map value) {
        // The payload is sent before the base attach, and the view activates on every attach.
        pushEmmParams();
        super.onAttach(value);
        activate();
    }

    @Override public final void onResume() {
        if(!active) {
            return;
        }

        ((ViewProxyManager) manager).evaluateScript("window.core.triggerEvent('" + proxyId + "', 'PROJECT_FOCUS_IN')", null);
    }

    @Override public final void onDetach() {
        // Only the attached flag is cleared; the base detach is not called.
        attached = false;
    }

    @Override public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registered for ACTION_APPLICATION_RESTRICTIONS_CHANGED on each window attach and
        // unregistered on detach.
        receiver = new BluetoothStateReceiver(1, this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED);
        getContext().registerReceiver(receiver, filter);
    }

    @Override public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The null check and reset keep a second detach from unregistering twice.
        if(receiver != null) {
            getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override public final void cleanup() {
        // Matches onResume: the focus-out event is sent only when active.
        if(!active) {
            return;
        }

        ((ViewProxyManager) manager).evaluateScript("window.core.triggerEvent('" + proxyId + "', 'PROJECT_FOCUS_OUT')", null);
    }

    public RestrictionsWidget(Context context) {
        super(context);
    }
}
