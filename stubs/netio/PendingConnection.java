// Stand-in for AndroidAsync's pending socket connect (outside code).
package netio;

public class PendingConnection {
    public boolean isCancelled() { return false; }
    public Object listener;
    public Object channel;
    public <T> T complete(Object a0, Object a1, Object a2) { return null; }
}
