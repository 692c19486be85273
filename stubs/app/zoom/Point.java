// Stand-in for a zoom library's point value (outside code).
package app.zoom;

public class Point {
    public final int x;
    public final int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
