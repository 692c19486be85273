// Stand-in for AltBeacon's ScanHelper, as ScanJob holds it (outside code).
package tasks;

public class BeaconScanHelper {
    public BeaconScanHelper(Object a0) { }
    public BeaconScanHelper() { }
    public Object monitoringStatus;
    public Object extraDataTracker;
    public Object cycledScanner;
    /**
     * Makes no scanner here, unlike AltBeacon, which creates one.
     */
    public <T> T createCycledScanner() { return null; }
    public <T> T processScanResult(Object a0, Object a1, Object a2, Object a3) { return null; }
    public <T> T setRangedRegionState(Object a0) { return null; }
    public <T> T setBeaconParsers(Object a0) { return null; }
}
