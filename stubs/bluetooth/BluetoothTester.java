// Stand-in for AltBeacon BluetoothMedic's test state (adapter, scan and transmit results) (outside code).
package bluetooth;

public class BluetoothTester {
    private static BluetoothTester instance;
    public static synchronized BluetoothTester getInstance() { if (instance == null) instance = new BluetoothTester(); return instance; }
    public Object adapter;
    public Object scanTestResult;
    public Object transmitTestResult;
}
