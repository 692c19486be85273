// Stand-in for bytes.ByteArrays (outside code).
package bytes;

public class ByteArrays {
    public static <T> T concat(Object a0) { return null; }
}
