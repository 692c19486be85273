// Stand-in for socket.io-client Manager (outside code).
package app.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

public class ConnectionManager {
    public static final Logger logger = Logger.getLogger("ConnectionManager");
    public boolean reconnecting;
    public final Backoff backoff = new Backoff();
    public final Map<String, Object> namespaces = new ConcurrentHashMap<>();

    /**
     * Empty here, while socket.io's Manager schedules a reconnection attempt with backoff.
     */
    public void reconnect() { }

    public void emit(String event, Object... args) { }

    public void refreshNamespace(Object id) { }

    /** Stand-in for socket.io Backoff. */
    public static class Backoff {
        public int attempts;

        public void reset() { attempts = 0; }
    }
}
