/*
 * Range-based sensor, available with BLE, that reports a stored value against maxValue as accuracy
 * progress and fires a MARKER script when the value enters a new band. restoreMarkers builds the
 * bands as min/max maps sorted with SortComparator(14), and updateMarker walks them. lastMarker
 * keeps a band from firing twice in a row until a reset clears it.
 */
package app.sensor;

import app.config.AnimConfig;

import app.bridge.AppHelper;

import android.content.Context;
import android.content.pm.PackageManager;

import app.media.SortComparator;

import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class RangeSensor extends SensorBase {
    public double currentValue;
    public String markerLabel;
    public double maxValue;
    public String unit;
    public String lastMarker;

    public RangeSensor(Context ctx) {
        super(ctx);
    }

    public final void updateMarker(double value) {
        if (!this.paused) {

            this.currentValue = value;
            this.syncProgress(false, false);

            double d = this.currentValue;
            if (!paused) {
                for (Object objItem : markerKeys) {
                    Map item = (Map) objItem;

                    double min = ((Number) item.get("min")).doubleValue();
                    double max = ((Number) item.get("max")).doubleValue();
                    // Bands are half-open, so with bands [0,2), [2,5) and [5,10) a value of 2
                    // falls in the second. Only the first matching band counts, and a value
                    // outside every band leaves lastMarker unchanged.
                    if (d >= min && d < max) {
                        String label = (String) markerLabels.get(item);

                        if (!label.equals(lastMarker)) {
                            StringBuilder builder = new StringBuilder();
                            builder.append("window.core.triggerEvent('");
                            builder.append(this.proxyId);
                            builder.append("', 'MARKER', ['");
                            builder.append(label);
                            builder.append("'])");
                            ((ViewProxyManager) manager).evaluateScript(builder.toString(), null);

                            // The markers progress is the band's index over the last index, so the
                            // middle of three bands gives 50.
                            if (markerKeys.size() > 1) {
                                getSyncable().update("markers", (((float) (markerKeys.indexOf(item) * 100)) / (markerKeys.size() - 1)), false, false);
                            }

                            lastMarker = label;
                        }

                        break;
                    }
                }
            }
        }
    }

    @Override
    public final boolean syncProgress(boolean z, boolean z2) {
        // -1 means there is no value yet; otherwise 2.5 with maxValue 10 gives 25, clamped to
        // 0–100.
        if (this.currentValue == -1) {
            return false;
        }
        return getSyncable().update("accuracy", (float) Math.min(Math.max(0.0d, (this.currentValue * 100.0d) / this.maxValue), 100.0d), z, z2);
    }

    @Override
    public final void resetState() {
        super.resetState();
        lastMarker = null;
    }

    @Override
    public final void resetAll() {
        // Unlike resetState, this skips the base reset; it only marks the sensor inactive and
        // forgets the last band.
        active = false;
        lastMarker = null;
    }

    @Override
    public final boolean isAvailable() {
        return AppHelper.getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    @Override
    public final void restoreMarkers(Map map) {
        // Each marker's data map becomes the key for its label. Null or empty input replaces the
        // table, while non-empty input adds to it.
        if (map == null || map.size() <= 0) {
            markerLabels = new HashMap<>();
        } else {
            Iterator it = map.keySet().iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                markerLabels.put(((Map) map.get(str)).get("data"), str);
            }
        }
        int setIdxOption = AnimConfig.flags;

        Set keys = markerLabels.keySet();
        markerKeys = new ArrayList<>(keys);
        Collections.sort(markerKeys, new SortComparator(14));
    }
}
