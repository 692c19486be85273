/*
 * Implements the JavaScript functions that return nothing, with one instance per kind and invoke
 * switching over cases 0 to 26 plus a default. Arguments come in as a V8Array and are cast to
 * strings and numbers, or converted into Java maps and lists by AppHelper.getV8Value, while still
 * on the runtime's thread. Branches that change views post their work to the Android main thread
 * through AppExecutors.runOnMainThread or a main-looper Handler. Others act right away on proxies,
 * session settings or manager state. Results go back to JavaScript through manager.evaluateScript,
 * through tasks scheduled on the manager's executor, and through pendingCallbacks entries resolved
 * by key.
 */
package com.dratazo.sdk.core.ui.manager;

import animation.ProxyResult;
import app.bridge.AppExecutors;
import app.bridge.AppHelper;
import callbacks.ScriptCallback;
import app.camera2.CameraUtils;
import app.sdk.DispatchTask;
import logging.Logger;
import app.render.ViewNode;
import app.publication.LoadCallback;
import app.media.ArgsRunnable;
import text.StringUtils;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.eclipsesource.v8.JavaVoidCallback;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.activity.webview.PSCWebViewActivity;
import com.dratazo.sdk.external.PSCException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class V8VoidCallbackHandler implements JavaVoidCallback {
    /**
     * Fixed at construction, so each instance serves one branch of invoke.
     */
    public final int kind;
    public final ViewProxyManager manager;

    public V8VoidCallbackHandler(final ViewProxyManager proxyManager, int resolvedKind) {
        this.kind = resolvedKind;
        this.manager = proxyManager;
    }

    @Override
    public void invoke(V8Object receiver, V8Array parameters) {
        final ViewProxyManager manager = this.manager;
        switch (kind) {
            default: {
                // A null second argument to evaluateScript means no result callback is attached.
                manager.evaluateScript("window.core.initialize()", null);
                return;
            }
            case 0: {
                // The session settings are replaced before the listener is told, even when data is
                // null; non-null data then calls onLoaded, and null reports an Unknown
                // PSCException through onError.
                final Map<String, Object> data = (Map<String, Object>) AppHelper.getV8Value(parameters.get(0));
                final LoadCallback request = manager.listener;
                if (request != null) {
                    request.session.settings = data;
                }
                final LoadCallback callback = request;
                if (data != null) {
                    if (callback != null) {
                        callback.onLoaded();
                    }
                } else if (callback != null) {
                    callback.onError(new PSCException(PSCException.PSCExceptionType.Unknown));
                }
                return;
            }
            case 1: {
                // The id is read but nothing is done with it.
                final String ignoredId = (String) parameters.get(0);
                return;
            }
            case 2:
                final String proxyId = (String) parameters.get(0);
                Logger.getInstance();
                // The proxy id is recorded in pendingViews with TRUE; a repeated id just
                // overwrites its entry.
                manager.pendingViews.put(proxyId, Boolean.TRUE);
                return;
            case 3:
                final String proxyId5 = (String) parameters.get(0);
                final PSCProjectFolderActivity pageActivity = manager.activity;
                if (pageActivity != null) {
                    // With no activity attached, nothing happens.
                    pageActivity.scrollToWorld(proxyId5);
                }
                return;
            case 4:
               final String proxyId6 = (String) parameters.get(0);
                final Boolean modal = (Boolean) parameters.get(1);
                // A null url opens nothing. The core passes a url, which names no page of the
                // player, so it is opened as it is.
                if (proxyId6 != null) {
                    PSCWebViewActivity.openUrl(proxyId6, modal);
                }
                return;
            case 5:
                final String language = (String) parameters.get(0);
                final PSCProjectFolderActivity languageActivity = manager.activity;
                if (languageActivity != null) {
                    // The core is told first, then every world of each listed view folder, then
                    // the back and master ids, and each gets a LANGUAGE_CHANGED event whose only
                    // argument is the language; for example, language fr and world w1 give
                    // window.core.triggerEvent('w1', 'LANGUAGE_CHANGED', ['fr']).
                    languageActivity.session.manager.evaluateScript("window.core.changeLanguage('" + language + "');", null);
                    // viewFolderIds is a list of folder ids and worldIds maps each folder id to a
                    // list of world ids; if either is missing, the loop is skipped but the back
                    // and master events are still sent.
                    final ArrayList<Object> viewFolderIds = (ArrayList<Object>) languageActivity.session.settings.get("viewFolderIds");
                    final Map<Object, Object> worldIds = (Map<Object, Object>) languageActivity.session.settings.get("worldIds");
                    if (viewFolderIds != null && worldIds != null) {
                        for (int i = 0; i < viewFolderIds.size(); i++) {
                            final ArrayList<Object> folderWorldIds = (ArrayList<Object>) worldIds.get(viewFolderIds.get(i));
                            if (folderWorldIds != null) {
                                for (Object worldId : folderWorldIds) {
                                    languageActivity.session.manager.evaluateScript("window.core.triggerEvent('" + worldId + "', 'LANGUAGE_CHANGED', ['" + language
                                            + "'])", null);
                                }
                            }
                        }
                    }
                    languageActivity.session.manager.evaluateScript("window.core.triggerEvent('" + languageActivity.session.settings.get("backId") + "', 'LANGUAGE_CHANGED', ['" + language
                            + "'])", null);
                    languageActivity.session.manager.evaluateScript("window.core.triggerEvent('" + languageActivity.session.settings.get("masterId") + "', 'LANGUAGE_CHANGED', ['" + language
                            + "'])", null);
                }
                return;
            case 6:
                final String proxyId7 = (String) parameters.get(0);
                final String value = (String) parameters.get(1);
                // The arguments are read here on the runtime's thread, because V8 values can't be
                // touched from the main thread once the task runs there; only plain Java values
                // and this handler go into the task.
                AppExecutors.runOnMainThread(new DispatchTask((Object) this, (Object) proxyId7, (Object) value, 12));
                return;
            case 7:
                final String proxyId8 = (String) parameters.get(0);
                AppExecutors.runOnMainThread(new dispatch.DispatchTask(this, 25, proxyId8));
                return;
            case 8:
                final String proxyId9 = (String) parameters.get(0);
                final String value2 = (String) parameters.get(1);
                AppExecutors.runOnMainThread(new DispatchTask((Object) this, (Object) proxyId9, (Object) value2, 13));
                return;
            case 9: {
                final String key = (String) parameters.get(0);
                final Object object = AppHelper.getV8Value(parameters.get(1));
                AppExecutors.runOnMainThread(new DispatchTask(this, key, object, 14));
                return;
            }
            case 10: {
                final String key2 = (String) parameters.get(0);
                final Map<String, Object> map = (Map<String, Object>) AppHelper.getV8Value(parameters.get(1));
                // Here the task is posted through a main-looper Handler rather than
                // AppExecutors.runOnMainThread, and both run it on the main thread.
                new Handler(Looper.getMainLooper()).post(new DispatchTask(this, key2, map, 15));
                return;
            }
            case 11: {
                final String property = (String) parameters.get(0);
                final Map<String, Object> map2 = (Map<String, Object>) AppHelper.getV8Value(parameters.get(1));
                final Map<String, Object> map3 = (Map<String, Object>) AppHelper.getV8Value(parameters.get(2));
                // The property name and both converted maps go to an ArgsRunnable run on the main
                // thread.
                new Handler(Looper.getMainLooper()).post(new ArgsRunnable(this, property, map2, map3, 7));
                return;
            }
            case 12: {
                final String proxyId10 = (String) parameters.get(0);
                final String property2 = (String) parameters.get(1);
                final Number value3 = (Number) parameters.get(2);
                new Handler(Looper.getMainLooper()).post(new ArgsRunnable(this, proxyId10, property2, value3, 8));
                return;
            }
            case 13: {
                final String key3 = (String) parameters.get(0);
                final String property3 = (String) parameters.get(1);
                new Handler(Looper.getMainLooper()).post(new DispatchTask((Object) this, (Object) key3, (Object) property3, 16));
                return;
            }
            case 14: {
                final String proxyId11 = (String) parameters.get(0);
                final Map<String, Object> map4 = (Map<String, Object>) AppHelper.getV8Value(parameters.get(1));
                // The proxy's data is restored on the calling thread, and an unknown proxy id is
                // skipped without error.
                final ViewNode viewProxy = manager.getViewProxy(proxyId11);
                if (viewProxy != null) {
                    viewProxy.restoreData(map4);
                }
                return;
            }
            case 15: {
                final String proxyId12 = (String) parameters.get(0);
                final Map<String, Object> map5 = (Map<String, Object>) AppHelper.getV8Value(parameters.get(1));
                final ViewNode viewProxy2 = manager.getViewProxy(proxyId12);
                if (viewProxy2 != null) {
                    // The proxy is cleared on the calling thread, and an unknown proxy id is
                    // skipped.
                    viewProxy2.clear();
                }
                return;
            }
            case 16: {
                final String proxyId13 = (String) parameters.get(0);
                // init runs on the calling thread with the proxy id.
                manager.init(proxyId13);
                return;
            }
            case 17: {
                final String property4 = (String) parameters.get(0);
                final String animationList = (String) parameters.get(1);
                final ArrayList<Object> list = (ArrayList<Object>) AppHelper.getV8Value(parameters.get(2));
                // A null list means nothing is posted.
                if (list != null) {
                    new Handler(Looper.getMainLooper()).post(new ArgsRunnable(this, property4, animationList, list, 9));
                }
                return;
            }
            case 18: {
                final String proxyId14 = (String) parameters.get(0);
                final String property5 = (String) parameters.get(1);
                final Object propertyData = AppHelper.getV8Value(parameters.get(2));
                new Handler(Looper.getMainLooper()).post(new ArgsRunnable(this, proxyId14, property5, propertyData, 10));
                return;
            }
            case 19: {
                final String proxyId15 = (String) parameters.get(0);
                final String script = (String) parameters.get(1);
                final ViewNode viewProxy3 = manager.getViewProxy(proxyId15);
                if (viewProxy3 != null) {
                    // The script text serves as the listener key, and the ScriptEventSender
                    // carries the manager, the proxy id and that script for sending events back.
                    viewProxy3.addGestureListener(script, new ScriptEventSender(manager, proxyId15, script));
                }
                return;
            }
            case 20: {
                final String proxyId16 = (String) parameters.get(0);
                final String proxyId17 = (String) parameters.get(1);
                final ViewNode viewProxy4 = manager.getViewProxy(proxyId16);
                if (viewProxy4 != null) {
                    viewProxy4.removeGestureListener(proxyId17);
                }
                return;
            }
            case 21: {
                final String key4 = (String) parameters.get(0);
                // The argument positions don't follow the variable order: index 1 holds the list
                // and index 2 the number.
                final Number frameFrom = (Number) parameters.get(2);
                final ArrayList<Object> frameTo = (ArrayList<Object>) AppHelper.getV8Value(parameters.get(1));
                final Map<String, Object> animObject = (Map<String, Object>) AppHelper.getV8Value(parameters.get(3));
                if (frameTo != null) {
                    // Unlike the tasks above, this one receives the manager itself rather than
                    // this handler.
                    AppExecutors.runOnMainThread(new app.media.DispatchTask(manager, frameTo, frameFrom, animObject, key4, 3));
                }
                return;
            }
            case 22: {
                final String property6 = (String) parameters.get(0);
                final String viewProxyId = (String) parameters.get(1);
                final Number delay = (Number) parameters.get(3);
                final Map<String, Object> animationData = (Map<String, Object>) AppHelper.getV8Value(parameters.get(2));
                if (animationData != null) {
                    // The animation is created on the calling thread and only starting it is
                    // posted to the main thread; missing animation data skips both.
                    final ProxyResult animation = manager.startAnimation(property6, viewProxyId, animationData, delay, null);
                    new Handler(Looper.getMainLooper()).post(new AnimationStartTask(1, animation));
                }
                return;
            }
            case 23: {
                final V8Function function = (V8Function) parameters.get(0);
                final Number delay2 = (Number) parameters.get(1);
                // The function runs on the manager's executor after delay milliseconds, and a
                // delay of 0 runs it as soon as the executor is free; teardown's shutdownNow drops
                // any still queued.
                manager.executor.schedule(new dispatch.DispatchTask(this, 26, function), delay2.longValue(), TimeUnit.MILLISECONDS);
                return;
            }
            case 24: {
                final String callbackKey = (String) parameters.get(0);
                final Object callbackResult = parameters.get(1);
                // Each key resolves its request at most once, because the entry is removed after
                // the listener runs; a result that is not a V8Object, such as undefined or a
                // number, reaches the listener as null.
                final ResultCallback listener = (ResultCallback) manager.pendingCallbacks.get(callbackKey);
                if (listener != null) {
                    if (callbackResult instanceof V8Object) {
                        listener.onSuccess((V8Object) callbackResult);
                    } else {
                        listener.onSuccess(null);
                    }
                    manager.pendingCallbacks.remove(callbackKey);
                }
                return;
            }
            case 25: {
                // Screen size, reduced by the system bars in mode 2.
                final Point point;
                // paused orders the size as portrait, with the smaller cached value as the width;
                // for example, 1080 and 1920 give 1080x1920 when paused and 1920x1080 otherwise.
                if (manager.paused) {
                    point = new Point(Math.min(AppHelper.cachedRotation, AppHelper.cachedOrientation), Math.max(AppHelper.cachedRotation, AppHelper.cachedOrientation));
                }
                else {
                    point = new Point(Math.max(AppHelper.cachedRotation, AppHelper.cachedOrientation), Math.min(AppHelper.cachedRotation, AppHelper.cachedOrientation));
                }
                // When paused, both bar heights come off the height; otherwise the navigation bar
                // width comes off the width and the status bar off the height, so 1920x1080 with a
                // 120 bar width and a 60 status height gives 1800x1020.
                if (manager.retryCount == 2) {
                    final int statusBarHeight = AppHelper.statusBarHeight;
                    if (manager.paused) {
                        final int navigationBarHeight = AppHelper.navigationBarHeight;
                        point.y -= navigationBarHeight + statusBarHeight;
                    }
                    else {
                        final int navigationBarWidth = AppHelper.navigationBarWidth;
                        point.x -= navigationBarWidth;
                        point.y -= statusBarHeight;
                    }
                }
                // The call built here is window.main('host', 'dataHost', 'popeyeHost',
                // 'lastScript', width, height), evaluated with a ScriptCallback tied to the
                // manager.
                final StringBuilder append = new StringBuilder("window.main('").append(CameraUtils.getHost()).append("', '").append(CameraUtils.getDataHost()).append("', '");
                // popeyeHost is looked up once in the psc_popeye_host string resource and cached
                // in the static field, with a fixed default when the resource is missing.
                if (CameraUtils.popeyeHost == null) {
                    final String popeyeHost = AppHelper.getStringResource("psc_popeye_host");
                    if (popeyeHost != null) {
                        CameraUtils.popeyeHost = popeyeHost;
                    } else {
                        CameraUtils.popeyeHost = "https://api.example";
                    }
                }
                manager.evaluateScript(StringUtils.appendAndBuild(append.append(CameraUtils.popeyeHost).append("', '").append(manager.lastScript).append("', ").append(point.x)
                        .append(", "), point.y, ")"), new ScriptCallback(1, manager));
                return;
            }
            case 26: {
                final V8Array v8Array = (V8Array) parameters.get(0);
                final String proxyId18 = (String) parameters.get(1);
                List list2;
                try {
                    // The V8Array is closed in finally, so its handle is freed even if the
                    // conversion throws; the Java list outlives it and is what goes to the main
                    // thread.
                    list2 = V8ObjectUtils.toList(v8Array, AppHelper.v8Helper);
                }
                finally {
                    v8Array.close();
                }
                // A null list means nothing is posted.
                if (list2 != null) {
                    AppExecutors.runOnMainThread(new DispatchTask(this, list2, proxyId18, 18));
                }
                return;
            }
        }
    }
}
