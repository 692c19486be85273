// Stand-in for Firebase Analytics' user property (name, value) (outside code).
package analytics;

public class UserPropertyValue {
    public <T> T getValue() { return null; }
    public Object name;
}
