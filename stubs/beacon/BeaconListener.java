// Stand-in for AltBeacon's RangeNotifier (outside code, renamed copy): didRangeBeacons without the region.
package beacon;

import java.util.Collection;

public interface BeaconListener {
    void onBeaconsRanged(Collection beacons);
}
