package app.publication;

import app.bridge.JsonBridge;

import storage.AppContext;

import config.ConfigHolder;
import holders.ValueHolder;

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

        if (manager == null) {
            AppContext root = AppContext.getInstance();
            String id = session.publicationId;
            TreeMap versions = root.getVersions(id, false);
            HashMap packer;

            if (versions != null) {
                packer = (HashMap) versions.get(session.version);
            } else {
                packer = null;
            }

            String url;

            if (packer != null) {
                String key = "";
                url = (String) packer.get(key);

                if (url != null && url.isEmpty()) {
                    url = null;
                }
            } else {
                url = null;
            }

            if (url != null) {
                LoadCallback callback2 = new LoadCallback(session, callback);
                PublicationSession session2 = session;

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

                    @SuppressWarnings("unchecked") ArrayList<Map> modules = (ArrayList<Map>) JsonBridge.fromJson(ArrayList.class, url);

                    // read the size and system UI flags of this publication's folder
                    if (modules != null) {
                        @SuppressWarnings("unchecked") ArrayList<Map> templates = (ArrayList<Map>) modules.get(0).get("folders");

                        if (templates != null) {

                            for (Map scene : templates) {

                                if (scene.get("").equals(id)) {
                                    Object batcher = scene.get("data");

                                    if (batcher instanceof Map) {
                                        Map map = (Map) batcher;
                                        Object w = map.get("width");
                                        Object h = map.get("height");

                                        if (map.containsKey("sysUiVisibility")) {
                                            Object fade = map.get("sysUiVisibility");

                                            if (fade instanceof Number) {
                                                int retryCount = ((Number) fade).intValue();
                                                manager2.retryCount = retryCount;
                                            }
                                        }

                                        if (w instanceof Number && h instanceof Number) {
                                            int W = ((Number) w).intValue();
                                            int H = ((Number) h).intValue();
                                            boolean paused = W < H;
                                            manager2.paused = paused;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    manager2.runtime = null;
                    manager2.scriptCallbacks = new HashMap();
                    manager2.handler23 = new V8CallbackHandler(manager2, 23);
                    manager2.voidHandler2 = new V8VoidCallbackHandler(manager2, 2);
                    manager2.handler24 = new V8CallbackHandler(manager2, 24);
                    manager2.handler25 = new V8CallbackHandler(manager2, 25);
                    manager2.voidHandler3 = new V8VoidCallbackHandler(manager2, 3);
                    manager2.handler26 = new V8CallbackHandler(manager2, 26);
                    manager2.handler27 = new V8CallbackHandler(manager2, 27);
                    manager2.handler0 = new V8CallbackHandler(manager2, 0);
                    manager2.configHolder = new ConfigHolder(15);
                    manager2.handler1 = new V8CallbackHandler(manager2, 1);
                    manager2.valueHolder = new ValueHolder(15);
                    manager2.handler2 = new V8CallbackHandler(manager2, 2);
                    manager2.handler3 = new V8CallbackHandler(manager2, 3);
                    manager2.handler4 = new V8CallbackHandler(manager2, 4);
                    manager2.voidHandler0 = new V8VoidCallbackHandler(manager2, 0);
                    manager2.handler5 = new V8CallbackHandler(manager2, 5);
                    manager2.handler6 = new V8CallbackHandler(manager2, 6);
                    manager2.handler7 = new V8CallbackHandler(manager2, 7);
                    manager2.handler8 = new V8CallbackHandler(manager2, 8);
                    manager2.handler9 = new V8CallbackHandler(manager2, 9);
                    manager2.handler10 = new V8CallbackHandler(manager2, 10);
                    manager2.handler11 = new V8CallbackHandler(manager2, 11);
                    manager2.handler12 = new V8CallbackHandler(manager2, 12);
                    manager2.handler13 = new V8CallbackHandler(manager2, 13);
                    manager2.handler14 = new V8CallbackHandler(manager2, 14);
                    manager2.handler15 = new V8CallbackHandler(manager2, 15);
                    manager2.handler16 = new V8CallbackHandler(manager2, 16);
                    manager2.handler17 = new V8CallbackHandler(manager2, 17);
                    manager2.handler18 = new V8CallbackHandler(manager2, 18);
                    manager2.voidHandler1 = new V8VoidCallbackHandler(manager2, 1);
                    manager2.handler19 = new V8CallbackHandler(manager2, 19);
                    manager2.handler20 = new V8CallbackHandler(manager2, 20);
                    manager2.handler21 = new V8CallbackHandler(manager2, 21);
                    manager2.handler22 = new V8CallbackHandler(manager2, 22);
                    (manager2.executor = Executors.newSingleThreadScheduledExecutor())
                            .execute(new V8RuntimeSetupTask(manager2, 0));
                    session.manager = manager2;
                }
            } else {
                PSCException noUrls = new PSCException(PSCException.PSCExceptionType.Unknown);
                callback.onFailure(noUrls);
            }
        } else {
            callback.execute();
        }
    }
}
