// Stand-in for bluetooth.BluetoothController (outside code).
package bluetooth;

public class BluetoothController {
    public Object adapter;
}
