package sensor;

/**
 * An element told of network changes by the NetworkDetector it is bound to (PageWebView).
 */
public interface SensorCallback {
    void triggerOnlineEvent(boolean isOnline);
}
