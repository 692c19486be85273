// Stand-in for SmartLocation's LocationManager-based provider (outside code, shrunk copy). It hands on to the
// framework LocationManager (GPS and network providers); the listeners of the process are shared, so stop() made
// on another instance ends the updates too.
package i8;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike SmartLocation's provider, which picks one provider by accuracy criteria, this requests
 * GPS and network both, first sends any last known locations, and shares listeners process-wide,
 * so any instance's stop() ends all.
 */
public class c_2 implements g8.a_2 {
    public static final List<LocationListener> listeners = new CopyOnWriteArrayList<>();
    public final Context context;

    public c_2(Context context) {
        this.context = context;
    }

    @Override
    public void b(LocationListener listener, h8.a_2 params, boolean singleUpdate) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || listener == null) {
            return;
        }
        listeners.add(listener);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (!manager.getAllProviders().contains(provider)) {
                    continue;
                }
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    listener.onLocationChanged(last);
                }
                if (singleUpdate) {
                    manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
                } else {
                    manager.requestLocationUpdates(provider, params.interval, params.distance, listener, Looper.getMainLooper());
                }
            } catch (SecurityException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stop() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (LocationListener listener : listeners) {
            if (manager != null) {
                manager.removeUpdates(listener);
            }
            listeners.remove(listener);
        }
    }
}
