// Stand-in for AltBeacon's Beacon (rssi) (outside code).
package beacon;

public class BeaconInfo {
    public Object rssi;
}
