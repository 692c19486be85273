// Stand-in for AltBeacon's BluetoothMedic, which turns Bluetooth back on (outside code).
package bluetooth;

public class BluetoothController {
    public Object adapter;
}
