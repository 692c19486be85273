// Stand-in for the map SDK copy's ScrollEvent (a5.b_2, outside code).
package a5;

public class b_2 {
    public final int x;
    public final int y;

    public b_2(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
