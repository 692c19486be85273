// Stand-in for AltBeacon BluetoothMedic's transmitter-test advertise callback (outside code).
package bluetooth;

public class AdvertiseTestCallback extends android.bluetooth.le.AdvertiseCallback {
    public AdvertiseTestCallback(Object a0, Object a1) { }
    public AdvertiseTestCallback() { }
}
