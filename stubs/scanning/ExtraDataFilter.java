// Stand-in for AltBeacon's ExtraDataBeaconTracker (outside code).
package scanning;

public class ExtraDataFilter {
    public <T> T filter(Object a0) { return null; }
}
