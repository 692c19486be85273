// Stand-in for analytics.UserPropertyValue (outside code).
package analytics;

public class UserPropertyValue {
    public <T> T getValue() { return null; }
    public Object name;
}
