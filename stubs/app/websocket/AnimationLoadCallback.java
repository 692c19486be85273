// Stand-in for OkHttp WebSocketWriter (outside code).
package app.websocket;

import B9.j_2;
import java.io.IOException;

public class AnimationLoadCallback {
    public void writeFrame(int opcode, j_2 payload) throws IOException {
    }
}
