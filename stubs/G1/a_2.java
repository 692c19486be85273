// Stand-in for Glide's AndroidResourceSignature (outside code, shrunk copy G1.a_2).
package G1;

public final class a_2 implements k1.d_2 {
    public final int nightMode;
    public final k1.d_2 key;

    public a_2(int nightMode, k1.d_2 key) {
        this.nightMode = nightMode;
        this.key = key;
    }
}
