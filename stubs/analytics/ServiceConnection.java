// Stand-in for Firebase Analytics' measurement service connection (outside code).
package analytics;

public class ServiceConnection {
    public analytics.ServicePreferences preferences() { return null; }
    public analytics.MeasurementService service;
    public analytics.AnalyticsLogger logger() { return null; }
    public analytics.ServiceIdentity identity() { return null; }
    public <T> T onServiceCall() { return null; }
    public analytics.ServiceIdentity resultSender() { return null; }
}
