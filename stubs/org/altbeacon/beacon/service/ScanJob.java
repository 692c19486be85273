// Stand-in for AltBeacon's ScanJob (outside code).
package org.altbeacon.beacon.service;

public class ScanJob {
    public static int u;
    public <T> T stopScanning() { return null; }
    public tasks.ScanSettings mScanState;
    public <T> T jobFinished(Object a0, Object a1) { return null; }
    public android.os.Handler mStopHandler;
    public tasks.ScanSettings d;
    public tasks.BeaconScanHelper i;
    public <T> T getApplicationContext() { return null; }
    public static int b(Object a0, Object a1) { return 0; }
    public boolean t;
    public boolean s;
    public <T> T c() { return null; }
    public static <T> T a(Object a0) { return null; }
    public android.os.Handler e;
    public <T> T e() { return null; }
}
