// Stand-in for Play services cloud-messaging's Rpc client (outside code).
package messaging;

public class MessengerClient {
    public static <T> T getInstance(Object a0) { return null; }
    public int nextId;
    public <T> T send(Object a0) { return null; }
    public java.util.concurrent.ScheduledExecutorService executor;
}
