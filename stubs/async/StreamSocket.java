// Stand-in for AndroidAsync's AsyncSocket (isOpen) (outside code).
package async;

public class StreamSocket {
    public boolean isOpen() { return false; }
}
