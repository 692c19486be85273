// Stand-in for socket.io-client Manager (outside code).
package app.sdk;

import java.util.logging.Logger;

public class SocketManager {
    public static final Logger log = Logger.getLogger("SocketManager");
    public boolean skipReconnect;
    public int mode;
    public final Reconnection reconnection = new Reconnection();

    public void emitEvent(String event, Object... args) { }

    /** Stand-in for socket.io Backoff as read through the reconnection field. */
    public static class Reconnection {
        public long attempts;
    }
}
