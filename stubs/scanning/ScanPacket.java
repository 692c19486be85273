// Stand-in for AltBeacon's ScanData (device, rssi, scan record, timestamp) (outside code).
package scanning;

public class ScanPacket {
    public byte[] scanRecord;
    public int rssi;
    public android.bluetooth.BluetoothDevice device;
    public Object timestamp;
}
