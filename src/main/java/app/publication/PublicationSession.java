/*
 * Holds one publication's id, version, settings and view manager, and its static load either
 * reuses an existing manager or builds a new one. A new manager is built from the string stored
 * for the session's version. That string is parsed as JSON, and the first entry's folder matching
 * the id supplies a retryCount value and a width-below-height flag. The manager's script callback
 * handlers are then wired, and runtime setup starts on its own single-thread executor. The
 * caller's callback runs at once when a manager exists, gets onFailure when nothing is stored, and
 * otherwise is left to the LoadCallback set as the manager's listener.
 */
package app.publication;

import app.bridge.JsonBridge;

import storage.AppContext;

import config.ConfigHolder;
import reflection.ValueHolder;

import com.dratazo.sdk.core.ui.manager.V8CallbackHandler;
import com.dratazo.sdk.core.ui.manager.V8RuntimeSetupTask;
import com.dratazo.sdk.core.ui.manager.V8VoidCallbackHandler;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;
import com.dratazo.sdk.external.PSCException;

import callbacks.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public final class PublicationSession {

    public String publicationId;
    public long version;
    public Map settings;
    public ViewProxyManager manager;

    public static void load(PublicationSession session, ResultCallback callback) {
        ViewProxyManager manager = session.manager;

        // An existing manager is reused as is: the final else calls callback.execute right away on
        // the calling thread.
        if (manager == null) {
            AppContext root = AppContext.getInstance();
            String id = session.publicationId;
            TreeMap versions = root.getVersions(id, false);
            HashMap packer;

            if (versions != null) {
                // The long version is boxed to Long for this lookup, so the TreeMap's keys must be
                // Long for an entry to be found. A missing id or version leaves packer null and
                // leads to the failure branch below.
                packer = (HashMap) versions.get(session.version);
            } else {
                packer = null;
            }

            String url;

            if (packer != null) {
                String key = "";
                url = (String) packer.get(key);

                // An empty string counts as no value, so both empty and missing end in onFailure.
                if (url != null && url.isEmpty()) {
                    url = null;
                }
            } else {
                url = null;
            }

            if (url != null) {
                // From here the caller's callback is not invoked directly; it runs when this
                // LoadCallback, set as the manager's listener, reports a load or an error.
                LoadCallback callback2 = new LoadCallback(session, callback);
                PublicationSession session2 = session;

                // Always true here, since the outer branch is entered only when the session has no
                // manager.
                if (session2.manager == null) {
                    ViewProxyManager manager2 = new ViewProxyManager();
                    manager2.viewProxies = new HashMap();
                    manager2.activity = null;
                    manager2.pendingViews = new HashMap();
                    manager2.pendingOpens = new HashMap();
                    manager2.animationGroups = Collections.synchronizedMap(new HashMap());
                    manager2.paused = false;
                    manager2.retryCount = 0;
                    manager2.lastScript = id;
                    manager2.baseUrl = url;
                    manager2.listener = callback2;

                    // The stored string is parsed as a JSON array of maps. A null result skips the
                    // folder scan and keeps the defaults set above: paused false and retryCount 0.
                    @SuppressWarnings("unchecked") ArrayList<Map> modules = (ArrayList<Map>) JsonBridge.fromJson(ArrayList.class, url);

                    // read the size and system UI flags of this publication's folder
                    if (modules != null) {
                        // Only the first element's folders list is read, so the parsed array must
                        // have at least one element for get(0) to succeed.
                        @SuppressWarnings("unchecked") ArrayList<Map> templates = (ArrayList<Map>) modules.get(0).get("folders");

                        if (templates != null) {

                            for (Map scene : templates) {

                                // Every folder must hold the matched entry, since equals is called
                                // on the value it returns. The loop does not stop at a match, so
                                // if several folders match, the last one's values win.
                                if (scene.get("").equals(id)) {
                                    Object batcher = scene.get("data");

                                    if (batcher instanceof Map) {
                                        Map map = (Map) batcher;
                                        Object w = map.get("width");
                                        Object h = map.get("height");

                                        if (map.containsKey("sysUiVisibility")) {
                                            Object fade = map.get("sysUiVisibility");

                                            if (fade instanceof Number) {
                                                // Any Number is accepted and truncated by intValue,
                                                // e.g. 5.7 is stored as 5.
                                                int retryCount = ((Number) fade).intValue();
                                                manager2.retryCount = retryCount;
                                            }
                                        }

                                        if (w instanceof Number && h instanceof Number) {
                                            int W = ((Number) w).intValue();
                                            int H = ((Number) h).intValue();
                                            // E.g. width 768 and height 1024 set paused to true,
                                            // while 1024 by 768, or equal sides, leave it false. A
                                            // missing or non-numeric side keeps the false default.
                                            boolean paused = W < H;
                                            manager2.paused = paused;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    manager2.jsRuntime = null;
                    manager2.pendingCallbacks = new HashMap();
                    // Each void handler gets a distinct number from 0 to 27 and each value handler
                    // a distinct one from 0 to 3, all bound to manager2.
                    manager2.setTimeoutCallback = new V8VoidCallbackHandler(manager2, 23);
                    manager2.dateFormatCallback = new V8CallbackHandler(manager2, 2);
                    manager2.receivedFromJavascriptCallback = new V8VoidCallbackHandler(manager2, 24);
                    manager2.windowLoadedCallback = new V8VoidCallbackHandler(manager2, 25);
                    manager2.getRawDataCallback = new V8CallbackHandler(manager2, 3);
                    manager2.transactionCallback = new V8VoidCallbackHandler(manager2, 26);
                    manager2.coreInstantiatedCallback = new V8VoidCallbackHandler(manager2, 27);
                    manager2.coreInitializedCallback = new V8VoidCallbackHandler(manager2, 0);
                    manager2.sensorSource = new ConfigHolder(15);
                    // Chained assignment: these three fields hold one and the same handler
                    // instance.
                    manager2.resourceUrlsRetrievedCallback = manager2.worldClearedCallback = manager2.killAnimateCallback = new V8VoidCallbackHandler(manager2, 1);
                    manager2.mapSource = new ValueHolder(15);
                    manager2.worldCreatedCallback = new V8VoidCallbackHandler(manager2, 2);
                    manager2.goToViewCallback = new V8VoidCallbackHandler(manager2, 3);
                    manager2.openUrlCallback = new V8VoidCallbackHandler(manager2, 4);
                    manager2.getCurrentWorldIndexCallback = new V8CallbackHandler(manager2, 0);
                    manager2.changeLanguageCallback = new V8VoidCallbackHandler(manager2, 5);
                    manager2.shareCallback = new V8VoidCallbackHandler(manager2, 6);
                    manager2.copyCallback = new V8VoidCallbackHandler(manager2, 7);
                    manager2.saveCallback = new V8VoidCallbackHandler(manager2, 8);
                    manager2.vibrateCallback = new V8VoidCallbackHandler(manager2, 9);
                    manager2.createProxyCallback = new V8VoidCallbackHandler(manager2, 10);
                    manager2.updateProxyDataCallback = new V8VoidCallbackHandler(manager2, 11);
                    manager2.addProxyCallback = new V8VoidCallbackHandler(manager2, 12);
                    manager2.removeProxyCallback = new V8VoidCallbackHandler(manager2, 13);
                    manager2.loadCallback = new V8VoidCallbackHandler(manager2, 14);
                    manager2.unloadCallback = new V8VoidCallbackHandler(manager2, 15);
                    manager2.clearCallback = new V8VoidCallbackHandler(manager2, 16);
                    manager2.callMethodCallback = new V8VoidCallbackHandler(manager2, 17);
                    manager2.setPropertyCallback = new V8VoidCallbackHandler(manager2, 18);
                    manager2.getPropertyCallback = new V8CallbackHandler(manager2, 1);
                    manager2.addEventListenerCallback = new V8VoidCallbackHandler(manager2, 19);
                    manager2.removeEventListenerCallback = new V8VoidCallbackHandler(manager2, 20);
                    manager2.animateAllCallback = new V8VoidCallbackHandler(manager2, 21);
                    manager2.animateCallback = new V8VoidCallbackHandler(manager2, 22);
                    (manager2.executor = Executors.newSingleThreadScheduledExecutor())
                            .execute(new V8RuntimeSetupTask(manager2, 0));
                    // Every field above is set before the setup task is submitted, and submitting
                    // to an executor makes those writes visible to the task on its thread. Storing
                    // the manager on the session makes the next load take the reuse branch instead
                    // of building a second manager.
                    session.manager = manager2;
                }
            } else {
                // Reported as Unknown whether the id, the version or the stored string was
                // missing.
                PSCException noUrls = new PSCException(PSCException.PSCExceptionType.Unknown);
                callback.onFailure(noUrls);
            }
        } else {
            callback.execute();
        }
    }
}
