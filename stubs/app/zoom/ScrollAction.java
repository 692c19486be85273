// Stand-in for a zoom library's scroll step (outside code).
package app.zoom;

public class ScrollAction implements Runnable {
    public final Point point;
    public final int kind;

    public ScrollAction(Point point, int kind) {
        this.point = point;
        this.kind = kind;
    }

    @Override
    public void run() { }
}
