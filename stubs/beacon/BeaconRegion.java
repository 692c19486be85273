// Stand-in for AltBeacon's Region (matches a beacon) (outside code).
package beacon;

public class BeaconRegion {
    public <T> T matches(Object a0) { return null; }
}
