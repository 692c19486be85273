// Stand-in for SmartLocation's LocationParams (outside code, shrunk copy): interval (ms) and distance (m).
package h8;

public class a_2 {
    /** The navigation preset. */
    public static final a_2 d = new a_2(500L, 0.0f);

    public final long interval;
    public final float distance;

    public a_2(long interval, float distance) {
        this.interval = interval;
        this.distance = distance;
    }
}
