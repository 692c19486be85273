// Stand-in for AltBeacon's ScanState (outside code).
package tasks;

public class ScanSettings {
    /**
     * Null here; AltBeacon loads saved state.
     */
    public static <T> T restore(Object a0) { return null; }
    public Object monitoringStatus;
    public Object rangedRegionState;
    public Object beaconParsers;
    public Object extraDataTracker;
    public long getRuntimeMillis() { return 0; }
    public <T> T save() { return null; }
}
