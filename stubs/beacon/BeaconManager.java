// Stand-in for AltBeacon BeaconManager (outside code).
package beacon;

import android.content.Context;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class BeaconManager {
    private static BeaconManager instance;
    public final Set rangeListeners = new CopyOnWriteArraySet();
    public final Set monitorListeners = new CopyOnWriteArraySet();
    public final Map regionStates = new ConcurrentHashMap();
    /** Bound consumers (BeaconConsumer to connection); also the lock of the binding state. */
    public final Map b = new java.util.HashMap();
    /** Messenger of the scan service; null while none runs in another process. */
    public android.os.Messenger c;
    /** The beacon parsers. */
    public final H9.a_2 g = new H9.a_2();
    /** Whether the scan service is bound. */
    public boolean k;
    public final Set rangedRegions = new CopyOnWriteArraySet();

    /** bind: the consumer is connected to the in-process scan service at once (no radio here). */
    public void c(C9.d_2 consumer) {
        synchronized (b) {
            b.put(consumer, Boolean.TRUE);
            k = true;
        }
    }

    /** unbind. */
    public void k(C9.d_2 consumer) throws android.os.RemoteException {
        synchronized (b) {
            b.remove(consumer);
            if (b.isEmpty()) {
                rangedRegions.clear();
            }
        }
    }

    /** addRangeNotifier. */
    public void h(BeaconListener notifier) {
        if (notifier != null) {
            rangeListeners.add(notifier);
        }
    }

    /** startRangingBeaconsInRegion. */
    public void i(Region region) throws android.os.RemoteException {
        rangedRegions.add(region);
    }

    /** stopRangingBeaconsInRegion. */
    public void j(Region region) throws android.os.RemoteException {
        rangedRegions.remove(region);
    }

    public static synchronized BeaconManager getInstanceForApplication(Context context) {
        if (instance == null) instance = new BeaconManager();
        return instance;
    }
}
