// Stand-in for okio ByteString (outside code).
package B9;

public class j_2 {
    public static final j_2 t = new j_2(new byte[0]);
    public final byte[] data;

    public j_2(byte[] data) {
        this.data = data;
    }
}
