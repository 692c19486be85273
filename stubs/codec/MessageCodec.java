// Stand-in for socket.io-parser IOParser.Encoder (outside code).
package codec;

import java.util.logging.Logger;

public class MessageCodec {
    public static final Logger logger = Logger.getLogger("MessageCodec");
}
