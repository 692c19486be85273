// Stand-in for AndroidAsync's proxy connect request holder (outside code).
package header;

import async.StreamSocket;

public class ConnectRequest {
    public Callback callback;

    /** Stand-in for ConnectCallback. */
    public interface Callback {
        void onConnectCompleted(Exception ex, StreamSocket socket);
    }
}
