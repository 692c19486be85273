// Stand-in for analytics.AppMetadata (outside code).
package analytics;

public class AppMetadata {
    public java.lang.String packageName;
    public java.lang.String appId;
}
