// Stand-in for Firebase Analytics' measurement service implementation (outside code).
package analytics;

public class AnalyticsServiceImpl {
    public analytics.AnalyticsRuntime runtime;
    public <T> T logEvent(Object a0, Object a1) { return null; }
}
