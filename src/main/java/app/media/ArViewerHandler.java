/*
 * Intercepts two page messages before normal dispatch. On the initialize message it forces arMode
 * off in the settings map and records the model path. On the activateAR message it opens an
 * external AR viewer for that model, served by the local file server. Initialization must come
 * first, since activation reads modelPath. Every other message, including the edited initialize
 * message, goes on to the parent's dispatchToPage.
 */
package app.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.bridge.AppHelper;
import app.bridge.JsonBridge;
import app.server.FileServer;
import com.dratazo.sdk.core.ui.manager.ScriptBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ArViewerHandler extends PageWebView {
    /**
     * Relative path of the model, built during initialization and appended to the local server
     * address on activation.
     */
    public String modelPath;

    public ArViewerHandler(Context context) {
        super(context);
    }

    @Override
    public final void dispatchToPage(Object obj, String str) {
        if (str.equals("__ps_initialize") && (obj instanceof ArrayList)) {
            ArrayList arrayList = (ArrayList) obj;
            Object remove = arrayList.get(0);
            if (remove instanceof Map) {
                Map map = (Map) remove;
                map.put("arMode", false);
                // The third element is a list whose first map holds a base path, e.g. base
                // "models/" plus settings path "chair.glb" gives "models/chair.glb".
                Object remove2 = arrayList.get(3 - 1);
                if (remove2 instanceof ArrayList) {
                    ArrayList arrayList2 = (ArrayList) remove2;
                    if (arrayList2.size() > 0) {
                        Object remove3 = arrayList2.get(0);
                        if (remove3 instanceof Map) {
                            this.modelPath = ((String) ((Map) remove3).get("path")) + ((String) map.get("path"));
                        }
                    }
                }
            }
        }
        if (str.equals("activateAR")) {
            Activity currentProjectActivity = AppHelper.getCurrentProjectActivity();
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri.Builder buildUpon = Uri.parse("https://arvr.google.com/scene-viewer/1.0").buildUpon();
            // The viewer fetches the model over HTTP from the local file server on its current
            // port.
            buildUpon.appendQueryParameter("file", "http://localhost:" + FileServer.port + "/" + this.modelPath);
            buildUpon.appendQueryParameter("mode", "ar_preferred");
            intent.setData(buildUpon.build());
            intent.setPackage("com.google.ar.core");
            if (currentProjectActivity != null) {
                try {
                    currentProjectActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // When no app can handle the intent, the page is told through the first marker
                    // whose id is arError: a MARKER event carrying that marker's key and an empty
                    // JSON object. With no such marker, nothing happens.
                    Iterator it = markers.keySet().iterator();
                    while (true) {
                        if (it.hasNext()) {
                            String str2 = (String) it.next();
                            if ("arError".equals(((Map) markers.get(str2)).get("id"))) {
                                ((ScriptBridge) this.manager).evaluateScript("window.core.triggerEvent('" + proxyId + "', 'MARKER', ['" + str2 + "', " + JsonBridge.toJson(new HashMap(), null) + "])", null);
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                }
            }
        } else {
            super.dispatchToPage(obj, str);
        }
    }
}
