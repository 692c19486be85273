// Stand-in for OkHttp RealWebSocket (outside code).
package app.websocket;

import app.net.call.CallHandle;
import java.io.IOException;

public class PushRegistrar {
    public CallHandle call;
    public AnimationLoadCallback writer;
    public boolean failed;
    public boolean awaitingPong;
    public int sentPingCount;
    public long pingIntervalMillis;

    public boolean readNextFrame() throws IOException {
        return false;
    }

    /**
     * Only sets the flag; OkHttp also notifies the listener.
     */
    public void fail(Exception e) {
        failed = true;
    }
}
