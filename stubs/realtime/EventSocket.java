// Stand-in for socket.io-client's Socket (emit, acks, send queue) (outside code).
package realtime;

public class EventSocket {
    public static java.util.logging.Logger LOG;
    public int nextAckId;
    public java.util.Map pendingAcks;
    public boolean connected;
    public <T> T send(Object a0) { return null; }
    public java.util.Queue sendQueue;
    public static java.util.HashMap reservedEvents;
    public static <T> T emitLocal(Object a0, Object a1, Object a2) { return null; }
    public static void emitLocal(EventSocket socket, String event, Object[] args) { }
}
