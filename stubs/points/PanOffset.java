// Stand-in for the zoom library's absolute point (outside code).
package points;

public final class PanOffset {
    public final float x;
    public final float y;

    public PanOffset(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
