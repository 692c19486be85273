// Stand-in for Fotoapparat's Resolution (outside code, shrunk copy): width a, height b in pixels.
package N7;

public class i_2 {
    public final int a;
    public final int b;

    public i_2(int width, int height) {
        this.a = width;
        this.b = height;
    }
}
