// Stand-in for Firebase Analytics' measurement context (scheduler, logger, utils) (outside code).
package analytics;

public class AnalyticsContext {
    public analytics.Scheduler scheduler;
    public static <T> T checkActive(Object a0) { return null; }
    public analytics.AnalyticsLogger logger;
    public analytics.ParamUtils paramUtils;
    public static <T> T checkCreated(Object a0) { return null; }
    public analytics.ParamFormatter formatter;
}
