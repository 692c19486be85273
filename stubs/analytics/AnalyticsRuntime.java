// Stand-in for Firebase Analytics' measurement runtime (outside code).
package analytics;

public class AnalyticsRuntime {
    public static <T> T checkReady(Object a0) { return null; }
    public analytics.AnalyticsLogger logger() { return null; }
    public analytics.ConfigStore configStore;
    public analytics.EventCodec codec;
    public <T> T ensureStarted() { return null; }
    public <T> T removeConditionalProperty(Object a0, Object a1) { return null; }
    public <T> T setConditionalProperty(Object a0, Object a1) { return null; }
    public <T> T logEventForApp(Object a0, Object a1) { return null; }
    public <T> T removeUserProperty(Object a0, Object a1) { return null; }
    public <T> T setUserProperty(Object a0, Object a1) { return null; }
    public analytics.AnalyticsDatabase database;
}
