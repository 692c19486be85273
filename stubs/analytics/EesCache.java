// Stand-in for the Firebase Analytics EES engine cache (outside code).
package analytics;

public class EesCache {
    public Object lookup(String key) { return null; }
}
