// Stand-in for async.StreamSocket (outside code).
package async;

public class StreamSocket {
    public boolean isOpen() { return false; }
}
