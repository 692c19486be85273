// Stand-in for bytes.BinaryMessage (outside code).
package bytes;

public class BinaryMessage {
    public <T> T toByteArray() { return null; }
}
