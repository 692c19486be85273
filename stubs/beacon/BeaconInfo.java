// Stand-in for beacon.BeaconInfo (outside code).
package beacon;

public class BeaconInfo {
    public Object rssi;
}
