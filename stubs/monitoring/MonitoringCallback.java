// Stand-in for monitoring.MonitoringCallback (outside code).
package monitoring;

public class MonitoringCallback {
    public static void send(android.content.Context context, String key, android.os.Bundle data) { }
}
