// Stand-in for AltBeacon BluetoothMedic's scan-test callback (outside code).
package bluetooth;

public class ScanTestCallback extends android.bluetooth.le.ScanCallback {
    public ScanTestCallback(Object a0, Object a1) { }
    public ScanTestCallback() { }
}
