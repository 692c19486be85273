/*
 * Sets up beacon ranging on demand and tears it down. start creates the application's beacon
 * manager on first use only and adds one beacon layout to it at that point. On every call, start
 * then passes itself, rangeListener and the shared region to the manager, and stop undoes those
 * steps when a manager exists. rangeListener must be assigned before start, since start hands over
 * whatever it holds at that moment.
 */
package sensor;

import android.content.Context;
import android.os.RemoteException;

import beacon.BeaconListener;
import beacon.BeaconManager;
import beacon.BeaconParserSpec;
import beacon.Region;

/**
 * Ranges Eddystone-UID beacons for the realtime channel's beacon tracking, with no view bound:
 * the beacon manager hands every ranged batch to rangeListener.
 */
public final class BeaconDetector implements C9.d_2 {
    public final Context context;
    public BeaconListener rangeListener;
    public BeaconManager beaconManager;
    public final Region region = new Region();

    public BeaconDetector(Context context) {
        this.context = context;
    }

    public final void start() {
        if (this.beaconManager == null) {
            this.beaconManager = BeaconManager.getInstanceForApplication(this.context);
            this.beaconManager.g.add(new BeaconParserSpec().h("s:0-1=feaa,m:2-2=00,p:3-3:-41,i:4-13,i:14-19"));
        }
        this.beaconManager.c(this);
        this.beaconManager.h(this.rangeListener);
        // A RemoteException is printed and not rethrown, so start returns normally even when the
        // region call fails.
        try {
            this.beaconManager.i(this.region);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public final void stop() {
        if (this.beaconManager != null) {
            this.beaconManager.rangeListeners.remove(this.rangeListener);
            // Here too a RemoteException is only printed, so stop returns normally to its caller.
            try {
                this.beaconManager.j(this.region);
                this.beaconManager.k(this);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
