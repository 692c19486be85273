/*
 * Loads marker resources for a view: initialize indexes the marker maps by id, pairs each cached
 * resource file with its marker's sensitivity, and hands the list to a background DispatchTask,
 * returning a BindResult that callers wait on. close toggles the camera overlay on the main
 * thread.
 */
package app.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.bridge.AppExecutors;
import app.bridge.AppHelper;
import overlay.ClosableView;
import marker.MarkerMatcher;
import dispatch.WrappedRunnable;
import app.binding.BindResult;
import sensor.LocationCallback;
import com.dratazo.sdk.core.ui.manager.ScriptBridge;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

public final class ResourceLoader extends BaseUiElement implements ClosableView {

    public MarkerMatcher dataCache;
    public Object fileLoader;
    public String lastMarker;
    public boolean pending;
    public boolean closeOnMatch;

    public HashMap matchCounts;
    public ThreadPoolExecutor executor;
    public boolean loaded;
    public LocationCallback callback;
    public CameraView cameraView;
    public String pathPrefix;
    public int retryCount;


    @Override public final void restoreData(Map newMap) {
        // dataMap is replaced on every call, so a null or empty map leaves it empty rather than
        // keeping old markers.
        this.dataMap = new HashMap<>();
        if(newMap == null || newMap.size() <= 0) {
            return;
        }

        for(String key : (Set<String>)newMap.keySet()) {
            Object obj = newMap.get(key);
            if(!(obj instanceof Map)) {
                continue;
            }

            Object markerObj = ((Map) obj).get("data");
            if(!(markerObj instanceof Map)) {
                continue;
            }

            Map marker = (Map) markerObj;
            // Entries without a "data" map are skipped; markers sharing an id keep the last one
            // seen.
            dataMap.put(marker.get("id"), marker);
        }
    }

    @Override public final void close() {
        CameraOverlayToggle task = new CameraOverlayToggle(this, 1);
        // CameraOverlayToggle mode 1 runs inline on the main thread; from other threads it is
        // wrapped and posted to a main-looper handler.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            task.run();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable deliveryRunnable = new WrappedRunnable(task, 2);
            handler.post(deliveryRunnable);
        }
    }

    @Override public final BindResult initialize(ScriptBridge scriptBridge, String p, Map changes) {
        final BindResult callback = new BindResult();

        super.initialize(scriptBridge, p, changes);

        // pathPrefix accumulates: each initialize appends the path to the current value.
        pathPrefix = pathPrefix + p;

        // Markers are restored first because the sensitivity lookup below reads dataMap.
        restoreData((Map)changes.get("markers"));

        final ScriptBridge manager = scriptBridge;
        final String path = p;
        Object resources = changes.get("resources");
        final ArrayList cachedList = new ArrayList();

        if(resources != null && resources instanceof ArrayList) {
            // Each item: marker id, cached file, sensitivity
            for(ArrayList entry : ((ArrayList<ArrayList>)resources)) {
                File file = AppHelper.getCacheFile((String) entry.get(1));
                // Resources whose cached file is absent are dropped.
                if(!file.exists()) {
                    continue;
                }

                ArrayList item = new ArrayList();
                item.add(entry.get(0));
                item.add(file);

                // Defaults to 1 when no marker map exists for the id; a marker map replaces it
                // with its "sensitivity" value.
                Number sensitivity = 1;

                Object dataItem = dataMap.get(entry.get(0));
                if(dataItem instanceof Map) {
                    sensitivity = (Number) ((Map) dataItem).get("sensitivity");
                }

                item.add(sensitivity);

                cachedList.add(item);
            }

            if(!cachedList.isEmpty()) {
                // The callback is passed to the background task and not completed here; with no
                // usable files or no resource list, it completes with null at once.
                AppExecutors.execute(new DispatchTask(this, cachedList, manager, path, callback, 1));
            } else {
                callback.complete(null);
            }
        } else {
            callback.complete(null);
        }

        return callback;
    }

    public ResourceLoader(Context context) {
        super(context);
    }
}
