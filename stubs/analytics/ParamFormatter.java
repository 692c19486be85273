// Stand-in for the Firebase Analytics log-name formatter (outside code).
package analytics;

public class ParamFormatter {
    public String formatParamName(String name) { return name; }

    public String formatAppId(String appId) { return appId; }
}
