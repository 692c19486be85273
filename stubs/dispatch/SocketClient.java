// Stand-in for the engine.io-client WebSocket transport (outside code).
package dispatch;

import java.util.logging.Logger;

import events.DragSource;

public class SocketClient extends DragSource {
    public static final Logger LOGGER = Logger.getLogger("SocketClient");
}
