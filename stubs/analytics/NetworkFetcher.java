// Stand-in for Firebase Analytics' network fetcher (outside code).
package analytics;

public class NetworkFetcher {
    public Object context;
    public static <T> T readBody(Object a0) { return null; }
    public <T> T scheduler() { return null; }
}
