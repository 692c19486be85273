// Stand-in for Firebase AnalyticsConnector (outside code).
package app.analytics2;

public interface EventSink {
}
