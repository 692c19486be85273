// Stand-in for Firebase Analytics' consent type (ANALYTICS_STORAGE) (outside code).
package analytics;

public class ConsentType {
    public static analytics.ConsentType ANALYTICS_STORAGE;
}
