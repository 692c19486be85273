// Stand-in for socket.io-client's connect-timeout task (outside code).
package app.sdk;

import app.engine.Engine;

public class ConnectTimeoutTask {
    public long timeout;
    public final ConnectionManager.Backoff backoff = new ConnectionManager.Backoff();
    public Engine engine;
    public SocketManager manager;
}
