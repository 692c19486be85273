// Stand-in for socket.io-client's connection state (outside code).
package app.sdk;

public class SocketConnection {
    public boolean closed;
    public ReconnectTimer reconnectTimer;
    public SocketManager manager;

    public void emit(String event, Object... args) { }

    public static void beginReconnect(SocketConnection connection) { }
}
