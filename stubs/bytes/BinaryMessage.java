// Stand-in for OkHttp's ByteString of a WebSocket binary message (outside code).
package bytes;

public class BinaryMessage {
    public <T> T toByteArray() { return null; }
}
