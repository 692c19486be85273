// Stand-in for androidx core AutoScrollHelper's ClampedScroller (outside code).
package scroll;

public class FlingState {
    public long startMillis;
    public long finishMillis;
    public long lastMillis;
    public Object velocity;
    public long duration;
    public <T> T getValueAt(Object a0) { return null; }
    public float scale;
}
