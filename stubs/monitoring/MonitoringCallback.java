// Stand-in for AltBeacon's callback that hands monitoring/ranging data to the app (outside code).
package monitoring;

public class MonitoringCallback {
    public static void send(android.content.Context context, String key, android.os.Bundle data) { }
}
