// Stand-in for the realtime message channel (outside code, a socket.io client of the realtime
// server): no server is reached; messages are logged.
package realtime;

import android.util.Log;

import java.util.Map;

public class MessageChannel {
    public void send(String event, Map payload) {
        Log.d("MessageChannel", event + " " + payload);
    }
}
