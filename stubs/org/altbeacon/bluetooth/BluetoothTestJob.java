// Stand-in for AltBeacon's BluetoothTestJob (outside code).
package org.altbeacon.bluetooth;

public class BluetoothTestJob {
    public static int i;
    public <T> T getSystemService(Object a0) { return null; }
    public <T> T jobFinished(Object a0, Object a1) { return null; }
}
