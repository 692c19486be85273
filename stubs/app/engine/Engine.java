// Stand-in for engine.io-client Socket (outside code).
package app.engine;

import java.util.logging.Logger;

public class Engine {
    public static final Logger log = Logger.getLogger("Engine");
    public int readyState;
    public long pingInterval;
    public boolean upgrading;

    /**
     * Does nothing, whereas engine.io's Socket calls its registered listeners.
     */
    public void emit(String event, Object... args) { }

    public void closeWithReason(String reason, Exception error) { }

    public void flush() { }

    public static void schedulePing(Engine engine, long interval) { }

    public static void swapTransport(Engine engine, Object transport) { }
}
