// Stand-in for Fotoapparat's preview Frame (outside code, shrunk copy): size a, NV21 image bytes b, rotation c
// in degrees.
package S7;

public class a_2 {
    public final N7.i_2 a;
    public final byte[] b;
    public final int c;

    public a_2(N7.i_2 size, byte[] image, int rotation) {
        this.a = size;
        this.b = image;
        this.c = rotation;
    }
}
