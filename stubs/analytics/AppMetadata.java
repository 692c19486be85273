// Stand-in for Firebase Analytics' app metadata (package name, app id) (outside code).
package analytics;

public class AppMetadata {
    public java.lang.String packageName;
    public java.lang.String appId;
}
