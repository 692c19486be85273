// Stand-in for the zoom library's scaled point (outside code).
package points;

public final class ScaledOffset {
    public final float x;
    public final float y;

    public ScaledOffset(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
