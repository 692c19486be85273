// Stand-in for Play services measurement's service client (outside code).
package measurement;

public class ServiceClient {
    public measurement.RemoteService remoteService;
    public analytics.AnalyticsLogger getLogger() { return null; }
    public <T> T onRemoteCallCompleted() { return null; }
    public support.MeasurementUtils getUtils() { return null; }
    public <T> T checkOnWorker() { return null; }
    public <T> T checkInitialized() { return null; }
    public support.MeasurementUtils utils() { return null; }
    public analytics.AnalyticsLogger logger() { return null; }
    public <T> T runWhenConnected(Object a0) { return null; }
    public <T> T appInfo(Object a0) { return null; }
    public measurement.MeasurementService service;
    public <T> T onServiceUsed() { return null; }
}
