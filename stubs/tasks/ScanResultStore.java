// Stand-in for AltBeacon's ScanJobScheduler (queued scan results, broadcast processor) (outside code).
package tasks;

public class ScanResultStore {
    private static ScanResultStore instance;
    public static synchronized ScanResultStore getInstance() { if (instance == null) instance = new ScanResultStore(); return instance; }
    public beacon.NotificationProcessor notificationProcessor;
    public java.util.List queuedResults;
}
