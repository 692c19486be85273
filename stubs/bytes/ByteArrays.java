// Stand-in for a byte-array concatenation helper of the engine.io copy (outside code).
package bytes;

public class ByteArrays {
    public static <T> T concat(Object a0) { return null; }
}
