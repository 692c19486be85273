/*
 * Hosts a bridged web view that shows a project page either from a remote URL or, offline, from
 * extracted cached files served by the local file server, and exchanges messages with that page.
 * Outgoing events go through dispatchToPage, which holds them back while the web view is missing
 * or not ready. Incoming JSON messages arrive in handleBridgeMessage and become script calls on
 * the view proxy manager, URL openings or sync updates. setData and setMarkers refresh the
 * properties, resource paths and marker list that buildResourceParams packs into the "__ps_update"
 * message, and a lifecycle task runs on the main thread once the view is both attached and active.
 */
package app.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.activity.webview.PSCWebViewActivity;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import app.bridge.AppHelper;
import app.bridge.FileUtils;
import app.bridge.JsonBridge;
import app.camera2.CameraUtils;
import app.webview.BridgeWebView;
import app.server.FileServer;
import app.contracts.MapSupport;
import animation.MapOverlay;
import app.sync.Syncable;
import sensor.SensorCallback;
import app.config.AnimConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PageWebView extends EffectLayout implements MapSupport, SensorCallback {

    public BridgeWebView webView = null;
    public Syncable syncable = null;
    /**
     * Gates dispatchToPage: while false, events are stored in pendingMessages instead of being
     * sent.
     */
    public Boolean ready = false;

    public String currentUrl = null;
    public ArrayList pendingMessages = new ArrayList<>();
    /**
     * Relative entry page; setMainUrl replaces it and forces a reload only when the value changes.
     */
    public String mainUrl = "index.html";
    /**
     * Chooses between the remote branch and the cached-folder branch of loadMainUrl; changing it
     * alone does not reload.
     */
    public Boolean isOnline = false;
    public Boolean scrollEnabled = true;
    public Boolean zoomEnabled = true;
    public String customUserAgent = null;
    /**
     * Marker data maps in the order built by setMarkers, sent as the second element of each update
     * message.
     */
    public List markerData = new ArrayList<>();


    public PageWebView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    @Override public final void onFirstLayout() {
        if(webView == null || !active) { return; }
        webView.resumeTimers();
    }

    @Override public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(webView instanceof BridgeWebView) {
            int sdkInt = Build.VERSION.SDK_INT;
            BridgeWebView view = webView;
            // Request code 1 is the file chooser result: on RESULT_OK a null intent falls back to
            // the web view's fileUrl and otherwise the intent's data string is used; any other
            // result code delivers an empty array.
            if (requestCode == 1 && view.filePathCallback != null) {
                Uri[] results = new Uri[] {};
                if (resultCode == Activity.RESULT_OK) {
                    if (intent == null) {
                        String fileUrl = view.fileUrl;
                        if (fileUrl != null) {
                            results = new Uri[] {Uri.parse(fileUrl)};
                        }
                    } else {
                        String dataString = intent.getDataString();
                        if (dataString != null) {
                            results = new Uri[] {Uri.parse(dataString)};
                        }
                    }
                }
                // The callback is cleared after delivery so the chooser is answered once.
                view.filePathCallback.onReceiveValue(results);
                view.filePathCallback = null;
            } else {
                ValueCallback<Uri[]> vCallback = view.filePathCallback;
                if (vCallback != null) {
                    // Any other request code cancels a pending chooser, with an empty array up to
                    // API 28 and null on later versions.
                    if (sdkInt <= 28) {
                        vCallback.onReceiveValue(new Uri[]{});
                    } else {
                        vCallback.onReceiveValue(null);
                    }
                    view.filePathCallback = null;
                }
            }
        }
    }

    public void refreshOnMainThread() {
        WebViewLifecycle task = new WebViewLifecycle(this, 0);
        // Mode 0 of WebViewLifecycle runs inline when already on the main thread and is posted to
        // this view otherwise.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            task.run();
        } else {
            post(task);
        }
    }

    @Override public final boolean dispatchTouchEvent(MotionEvent event) {
        // Touches reach the web view only while user interaction is enabled; otherwise the event
        // is reported as unhandled.
        return !getUserInteraction() ? false : super.dispatchTouchEvent(event);
    }

    
    /**
     * Mutates the resources and properties maps inside params in place, and returns [properties,
     * markerData, resources] in that order, with null entries when params lacks either key.
     */
    public final ArrayList buildResourceParams(Map params) {
        Object resourcesObj = params.get("resources");
        ArrayList msg = new ArrayList<>();

        if(resourcesObj instanceof ArrayList) {
            ArrayList resourceList = (ArrayList) resourcesObj;

            if(resourceList.size() > 0) {

                for (Map res : ((ArrayList<Map>)resourceList)) {
                    String path = (String) res.get("path");
                    String newPath = null;

                    // A folder path ending in "-extract/" maps to the cached archive path, so
                    // "docs/a-extract/" checks the cache file for "docs/a.zip" and becomes that
                    // file's path plus a trailing slash.
                    if(path.endsWith("-extract/")) {
                        File archive = AppHelper.getCacheFile(path.replace("-extract/", ".zip"));
                        if(archive.exists()) {
                            newPath = archive.getPath() + "/";
                        }
                    } else {
                        File file = AppHelper.getCacheFile(path);

                        if(file.exists()) {
                            newPath = file.getPath();
                        } else {
                            // Files not in the cache are looked up under the app's files
                            // directory; if neither exists, the original path is kept.
                            file = new File(FileUtils.getFilesDirPath() + path);

                            if(file.exists()) {
                                newPath = file.getPath();
                            }
                        }
                    }


                    Object srcsetsObj = res.get("srcsets");
                    if(srcsetsObj instanceof Map) {
                        Map srcsets = (Map) srcsetsObj;

                        // Each srcset entry is replaced with its cached file path only when that
                        // file exists.
                        for (Object so : srcsets.keySet()) {
                            File file = AppHelper.getCacheFile((String) srcsets.get(so));

                            if(file.exists()) {
                                String spath = file.getPath();
                                srcsets.put(so, spath);
                            }
                        }
                    }


                    if(newPath != null) {
                        res.put("path", newPath);
                    }
                }

            }
        }


        Object dataObj = params.get("properties");
        if(dataObj instanceof Map) {
            // The device token is added only when the stored preference is non-empty; the other
            // __ps_ keys are written whenever properties is a map.
            String dt = AppHelper.getPref("kPSCGCMDeviceToken");

            if (!TextUtils.isEmpty(dt)) {
                ((Map) dataObj).put("__ps_device_token", dt);
            }

            ((Map) dataObj).put("__ps_id", proxyId);
            ((Map) dataObj).put("__ps_dratazoHostWithScheme", CameraUtils.getHost() + "/");
            ((Map) dataObj).put("__ps_dratazoDataHostWithScheme", CameraUtils.getDataHost() + "/");
            ((Map) dataObj).put("__ps_language", params.get("language"));
        }

        msg.add(dataObj);
        msg.add(markerData);
        msg.add(resourcesObj);

        return msg;
    }

    
    public void refreshIfLoaded() {
        if(webView != null) {
            // Mode 1 of WebViewLifecycle runs only when a web view exists; deactivate uses it
            // after the base deactivation.
            WebViewLifecycle task = new WebViewLifecycle(this, 1);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                task.run();
            } else {
                post(task);
            }
        }
    }

    @Override public final boolean shouldHandleEvent(boolean dragging, boolean scrolling) {
        // Always false, so this view does not claim drag or scroll gestures through this check.
        return false;
    }

    public final void triggerOnlineEvent(boolean isOnline) {
        // Sends OBJECT_ONLINE or OBJECT_OFFLINE to the page's script by proxyId; the parameter
        // shadows the isOnline field, which stays unchanged.
        String status = !isOnline ? "OBJECT_OFFLINE" : "OBJECT_ONLINE";

        ((ViewProxyManager) manager).evaluateScript("window.core.triggerEvent('" + proxyId + "', '" + status + "')", null);
    }

    
    @Override public Syncable getSyncable() {
        // Created lazily on first use and reused afterwards.
        if(syncable == null) {
            syncable = new Syncable(this);
        }

        return syncable;
    }

    @Override public void setData(Map data, Map changes) {
        this.data = data;

        // Data is always stored, but the page gets an "__ps_update" message only when the view is
        // attached and active.
        if(attached && active) {
            ArrayList msg = buildResourceParams(data);

            this.dispatchToPage(msg, "__ps_update");
        }
    }

    
    public void loadMainUrl(String url, Boolean force) {
        currentUrl = url;

        if (webView != null) {
            String currentUrl;

            // Offline mode needs an "htmlResource" map whose "data" is the cached folder path;
            // without that map the page is blanked.
            if (!isOnline) {
                if (this.data.get("htmlResource") != null) {
                    Object h = ((Map) this.data.get("htmlResource")).get("data");
                    if(h instanceof String) {
                        String folder = (String)h;

                        if(url.endsWith(".pdf")) {
                            final PSCProjectFolderActivity context = AppHelper.getCurrentProjectActivity();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The content URI carries the URL length and then the folder followed
                            // by the URL, and is opened by an external PDF viewer without history;
                            // a toast reports when none is installed.
                            Uri data = Uri.parse("content://" + context.getPackageName() + "/" + url.length() + "/" + folder + url);
                            intent.setDataAndType(data, "application/pdf");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context, "No Application Available to View PDF", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // Offline content is served by the local file server
                            String url2 = "http://localhost:" + FileServer.port + "/" + AppHelper.getCachedFilePath(folder.replace("-extract/", ".zip")) + "/" + url;

                            // Reloads only when forced or when the built URL differs from what the
                            // web view shows, so repeated calls with the same URL do nothing.
                            if (force || !url2.equals(webView.getUrl())) {
                                webView.loadUrl(url2);
                            }
                        }
                    }
                } else {
                    webView.loadUrl("about:blank");
                }

            } else if (isOnline) {
                currentUrl = this.webView.getUrl();
                // Online, the URL is compared with the web view's current URL, and a null current
                // URL always loads.
                if(force || (currentUrl == null || !currentUrl.equals(url))) {
                    webView.loadUrl(url);
                }
            }
        }
    }

    
    public void dispatchToPage(Object data, String eventName) {
        if(this.webView == null || !this.ready) {
            // Queued as [eventName, data] until the page is ready
            ArrayList msg = new ArrayList<>();
            msg.add(eventName);
            msg.add(data);
            pendingMessages.add(msg);
        } else {
            webView.sendEvent(data, eventName);
        }
    }

    @Override public void deactivate() {
        super.deactivate();

        refreshIfLoaded();
    }

    
    public void handleBridgeMessage(String message) {
        // Messages are JSON objects with an "event" name and "args"; input that parses to null is
        // ignored.
        Map<String, Object> parsed = (HashMap<String, Object>) JsonBridge.fromJson(HashMap.class, message);

        if(parsed == null) {
            return;
        }

        if(parsed.get("event").equals("__ps_updated")) {
            Object args = parsed.get("args");

            if(!(args instanceof Map)) {
                return;
            }

            Map argsMap = (Map) args;

            if(!argsMap.containsKey("queryable")) {
                return;
            }

            // The queryable schema is forwarded only when args is a map containing "queryable".
            String js = "window.core.triggerFunction('" + proxyId + "', 'updateQueryableSchema', [" + JsonBridge.toJsonParseCall(argsMap.get("queryable")) + "])";
            ((ViewProxyManager) manager).evaluateScript(js, null);
        } else if(parsed.get("event").equals("__ps_openUrl")) {
            String url = null;
            Object args = parsed.get("args");

            // The URL must be the first element of an args list and a string; anything else opens
            // nothing.
            if(args instanceof ArrayList) {
                ArrayList eventargs = (ArrayList) args;

                if((eventargs.size() > 0)
                        && (eventargs.get(0) instanceof String)) {

                    url = (String) eventargs.get(0);
                }
            }

            if(url != null) {
                PSCWebViewActivity.openUrl(url, false);
            }
        } else if(parsed.get("event").equals("synchronize")) {
            Object args = parsed.get("args");
            if(!(args instanceof ArrayList)) {
                return;
            }

            ArrayList arraylist = (ArrayList) args;

            // Args are [ratio, group, immediate], with group defaulting to "global" and immediate
            // to false; [0.5, "intro", true] calls update("intro", 0.5, false, false), and a
            // non-numeric ratio ignores the message.
            String group = "global";
            if(arraylist.size() > 1
                    && (arraylist.get(1) instanceof String)) {
                group = (String)arraylist.get(1);
            }

            Boolean immediate = false;
            if(arraylist.size() > 2
                    && (arraylist.get(2) instanceof Boolean)) {
                immediate = (Boolean)arraylist.get(2);
            }

            if(arraylist.size() > 0 && arraylist.get(0) instanceof Number) {
                float ratio = ((Number)arraylist.get(0)).floatValue();

                getSyncable().update(group, ratio, false, !immediate);
            }
        } else if(parsed.get("event").equals("triggerMarker")) {
            Iterator<String> keys = markers.keySet().iterator();
            String key;
            Map marker;

            while(keys.hasNext()) {
                key = keys.next();
                marker = (Map) markers.get(key);

                // args is matched against each marker's "id", and only the first match triggers a
                // MARKER event with its key.
                if(parsed.get("args").equals(marker.get("id"))) {
                    ((ViewProxyManager) manager).evaluateScript("window.core.triggerEvent('" + proxyId + "', 'MARKER', ['" + key + "'])",  null);
                    break;
                }
            }
        } else {
            // Any other event name is treated as a marker id; the first element of an args list,
            // serialized to JSON, is passed along, or "{}" when there is none.
            Iterator<String> keys = markers.keySet().iterator();
            String key;
            Map marker;

            while(keys.hasNext()) {
                key = keys.next();
                marker = (Map) markers.get(key);

                if(parsed.get("event").equals(marker.get("id"))) {
                    String args = "{}";
                    if(parsed.get("args") instanceof ArrayList
                            && ((ArrayList) parsed.get("args")).size() > 0) {

                        args = JsonBridge.toJson(((ArrayList) parsed.get("args")).get(0), null);
                    }

                    ((ViewProxyManager) manager).evaluateScript("window.core.triggerEvent('" + proxyId + "', 'MARKER', ['" + key + "', " + args + "])",  null);
                    break;
                }
            }
        }
    }

    @Override public final void onAttach(Map map) {
        super.onAttach(map);
        // onAttach and activate each refresh only when the other condition already holds, so the
        // lifecycle task runs once both are true, in either order.
        if(active) {
            refreshOnMainThread();
        }
    }

    @Override public final void activate() {
        super.activate();
        if(attached) {
            refreshOnMainThread();
        }
    }

    @Override public final void applySyncValue(String c, float percentage, boolean animated) {
        getSyncable().syncing = true;
        ArrayList args = new ArrayList();
        args.add(percentage);

        // The global group sends [percentage]; any other group sends [percentage, group], the same
        // shape handleBridgeMessage reads back.
        if(c.equals("global")) {
            dispatchToPage(args, "synchronize");
        } else {
            args.add(c);
            dispatchToPage(args, "synchronize");
        }
    }

    @Override public MapOverlay animateOpacity(Number value) {
        float startValue = getAlpha();
        float endValue = (value).floatValue();
        // Mode 2 of FloatAnimationTask animates from the current alpha to the requested value; the
        // overlay holds it as an update listener.
        FloatAnimationTask task = new FloatAnimationTask(this, startValue, endValue, 2);

        MapOverlay res = new MapOverlay(this, "animateOpacity");
        res.enabled = true;
        res.updateListeners.add(task);

        return res;
    }

    
    public void setCustomUA(String customUA) {
        this.customUserAgent = customUA;

        // The agent is stored even when empty or when no web view exists yet, but only a non-empty
        // value is applied.
        if(webView != null && customUA != null && customUA.length() > 0) {
            webView.setCustomUA(customUA);
        }
    }

    public void setIsOnline(Boolean value) {
        isOnline = value;
    }

    public void setIsScroll(Boolean value) {
        scrollEnabled = value;

        if(webView != null) {
            webView.setScroll(value);
        }
    }

    public void setIsZoom(Boolean value) {
        zoomEnabled = value;

        if(webView != null) {
            webView.setSupportZoom(value);
        }
    }

    
    public void setMainUrl(String mainUrl) {
        // A null or unchanged URL is ignored; a new one is loaded with force set.
        if(mainUrl != null && !this.mainUrl.equals(mainUrl)) {
            this.mainUrl = mainUrl;
            loadMainUrl(mainUrl, true);
        }
    }

    @Override public void setMarkers(Map markerMap) {
        super.setMarkers(markerMap);
        ArrayList tempList = new ArrayList<>();

        for(String key : (Set<String>)markerMap.keySet()) {
            ArrayList temp = new ArrayList<>();
            temp.add(key);
            temp.add(markerMap.get(key));
            tempList.add(temp);
        }

        // Entries are [key, marker] pairs, sorted with SortComparator mode 2 before filtering.
        Collections.sort(tempList, new SortComparator(2));

        int modeBeforeFilter = AnimConfig.mode;
        ArrayList tempList2 = new ArrayList<>();

        // Keep untyped entries and those typed as markers
        for(Object entry : tempList) {
            Map dframe = (Map) ((ArrayList)entry).get(1);
            String type = (String) dframe.get("ps_type");

            if(type == null
                    || type.equals("marker")) {
                tempList2.add(entry);
            }
        }

        int modeAfterFilter = AnimConfig.mode;
        int size = tempList2.size();
        // Capacity adds slack: 20 entries give 20 + 5 + 2 = 27.
        ArrayList dmarkers = new ArrayList<>((int) (size + 5L + size / 10));

        for(Object entry : tempList2) {
            Map key = ((Map) (((ArrayList)entry).get(1)));

            // Only each marker's "data" map is kept, in sorted order, and the result replaces
            // markerData.
            dmarkers.add((Map) key.get("data"));
        }

        markerData = dmarkers;
    }

    @Override public void setOpacity(Number value) {
        setAlpha((value).floatValue());
    }

}
