/*
 * Collects the metadata of the link that opened an activity into one JSONObject, and each path
 * ends in one call to onLinkData. Query parameters are read first, and non-web links stop there.
 * For http and https links, PSCViewer is also asked for the link's data, which is merged over the
 * parameters before delivery.
 */
package links;

import android.app.Activity;
import android.net.Uri;

import callbacks.ActivityCallback;

import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCViewer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the link metadata of the intent that opened an activity: the query parameters of the link,
 * and for a web link the data the server keeps for it (channel_id, channel_token...), with the
 * link under ~referring_link.
 */
public final class LinkHandler {
    private static LinkHandler instance;

    public static synchronized LinkHandler getInstance() {
        if (instance == null) {
            instance = new LinkHandler();
        }
        return instance;
    }

    public final void handle(Activity activity, final ActivityCallback callback) {
        final Uri data = activity.getIntent() != null ? activity.getIntent().getData() : null;
        final JSONObject metadata = new JSONObject();
        // With no intent or no data URI, the callback gets an empty object.
        if (data == null) {
            callback.onLinkData(metadata);
            return;
        }
        try {
            if (data.isHierarchical()) {
                for (String name : data.getQueryParameterNames()) {
                    metadata.put(name, data.getQueryParameter(name));
                }
            }
        } catch (Exception ignored) {
        }
        String scheme = data.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            callback.onLinkData(metadata);
            return;
        }
        PSCViewer.getInstance().getDataByLink(data.toString(), new PSCViewer.PSCLinkCompleteCallback() {
            @Override
            public void onComplete(Object result) {
                try {
                    if (result instanceof Map) {
                        for (Object entry : ((Map) result).entrySet()) {
                            Map.Entry e = (Map.Entry) entry;
                            // Server values overwrite query parameters of the same name because
                            // they are put later.
                            metadata.put(String.valueOf(e.getKey()), e.getValue());
                        }
                    } else if (result instanceof JSONObject) {
                        JSONObject json = (JSONObject) result;
                        for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                            String key = it.next();
                            metadata.put(key, json.get(key));
                        }
                    }
                    // The link is added after the merge, so it wins over any server key of that
                    // name; it is skipped if the merge threw first.
                    metadata.put("~referring_link", data.toString());
                } catch (Exception ignored) {
                }
                callback.onLinkData(metadata);
            }

            @Override
            public void onError(PSCException exception) {
                // On error, only the query parameters are delivered.
                callback.onLinkData(metadata);
            }
        });
    }
}
