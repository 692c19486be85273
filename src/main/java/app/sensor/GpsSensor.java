/*
 * GPS-backed sensor that reports availability from the system feature, keeps the observable units
 * it is given, and rebuilds its marker tables from a map of labels.
 */
package app.sensor;

import app.config.AnimConfig;

import app.bridge.AppHelper;
import app.contracts.UnitsObservable;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class GpsSensor extends SensorBase implements UnitsObservable {

    public HashMap markerData;
    public Location location;
    public Map observableUnits;

    public GpsSensor(Context ctx) {
        super(ctx);
    }

    @Override
    public final void restoreMarkers(Map data) {
        // Each marker's data value becomes a key that maps back to its label, and markerKeys is
        // rebuilt unsorted, in the map's own iteration order. Null or empty input replaces
        // markerLabels, while non-empty input adds to it.
        if (data != null && data.size() > 0) {
            Iterator<String> it = data.keySet().iterator();
            while (it.hasNext()) {
                String next = it.next();
                markerLabels.put(((Map) data.get(next)).get("data"), next);
            }
        } else {
            markerLabels = new HashMap<>();
        }
        int setIdxOption = AnimConfig.flags;
        Set keys = markerLabels.keySet();
        markerKeys = new ArrayList<>(keys);
    }

    @Override
    public final void setObservableUnits(Map units) {
        this.observableUnits = units;
    }

    @Override
    public final boolean isAvailable() {
        return AppHelper.getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
    }

    @Override
    public final void clear() {
        // Resets the base state, then starts markerData as an empty map.
        super.resetState();
        this.markerData = new HashMap<>();
    }
}
