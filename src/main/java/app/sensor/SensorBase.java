package app.sensor;

import android.content.Context;

import app.bridge.AppHelper;
import app.contracts.MapSupport;
import app.media.BaseUiElement;
import app.sync.Syncable;

import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the sensor elements. Markers map each marker's data value (an angle, a time, a range, a
 * coordinate or a UUID, by subclass) to its label; markerKeys lists those values. A paused sensor
 * (its synchronisation is driven from elsewhere) sends no readings to the page.
 */
public abstract class SensorBase extends BaseUiElement implements MapSupport {
    public Map markerLabels = new HashMap();
    public List markerKeys = new ArrayList();
    public boolean paused;
    public int flags;
    public Syncable syncable;

    public SensorBase(Context ctx) {
        super(ctx);
    }

    public abstract boolean isAvailable();

    @Override
    public Syncable getSyncable() {
        if (this.syncable == null) {
            this.syncable = new Syncable(this);
        }
        return this.syncable;
    }

    @Override
    public void restoreData(Map data) {
        restoreMarkers(data);
    }

    /**
     * Each entry maps a marker label to a map whose "data" value becomes the key. Null or empty input
     * replaces the markers with an empty map.
     */
    public void restoreMarkers(Map data) {
        if (data != null && data.size() > 0) {
            for (Object label : data.keySet()) {
                markerLabels.put(((Map) data.get(label)).get("data"), label);
            }
        } else {
            markerLabels = new HashMap();
        }
        markerKeys = new ArrayList(markerLabels.keySet());
    }

    /** True while the sensor's values are synchronised from elsewhere, which pauses it. */
    public void setOnline(Boolean status) {
        this.paused = status != null && status.booleanValue();
    }

    /** Receives a synchronised value; sensors that send values out override it. */
    @Override
    public void applySyncValue(String key, float value, boolean fromCommand) {
    }

    public boolean isWithinWindow(long value, long start, long end) {
        return AppHelper.isInRangeLong(value, start, end, 0, 0);
    }

    /** Fires the MARKER event of each time marker passed between previous and position. */
    public void onPositionChanged(long position, long previous) {
        if (paused) {
            return;
        }
        for (Object key : markerKeys) {
            if ((key instanceof Number) && isWithinWindow(((Number) key).longValue(), position, previous)) {
                ((ViewProxyManager) this.manager).evaluateScript("window.core.triggerEvent('" + this.proxyId + "', 'MARKER', ['" + markerLabels.get(key) + "'])", null);
                if (markerKeys.size() > 1) {
                    getSyncable().update("markers", ((float) (markerKeys.indexOf(key) * 100)) / (markerKeys.size() - 1), false, false);
                }
            }
        }
    }

    public void resetState() {
        super.clear();
    }

    public void resetAll() {
        active = false;
    }

    @Override
    public void clear() {
        resetState();
    }

    @Override
    public void deactivate() {
        resetAll();
        super.deactivate();
    }
}
