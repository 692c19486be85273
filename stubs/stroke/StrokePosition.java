// Stand-in for a list-layout item holder of a shrunk library copy (outside code).
package stroke;

public class StrokePosition {
    public int strokeWidth;
    public boolean consumeOuterBounds;
}
