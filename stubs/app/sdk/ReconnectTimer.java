// Stand-in for socket.io-client's reconnect timer (outside code).
package app.sdk;

public class ReconnectTimer {
    public final SocketConnection connection;
    public final SocketManager manager;

    public ReconnectTimer(SocketConnection connection, SocketManager manager) {
        this.connection = connection;
        this.manager = manager;
    }
}
