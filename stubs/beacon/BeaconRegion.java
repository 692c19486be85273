// Stand-in for beacon.BeaconRegion (outside code).
package beacon;

public class BeaconRegion {
    public <T> T matches(Object a0) { return null; }
}
