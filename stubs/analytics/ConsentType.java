// Stand-in for analytics.ConsentType (outside code).
package analytics;

public class ConsentType {
    public static analytics.ConsentType ANALYTICS_STORAGE;
}
