// Stand-in for the map SDK copy's tiles overlay (d5.j_2, outside code): o and p the loading
// background and line colours, g the loading paint, q whether loading tiles are drawn, t the shared
// loading pattern.
package d5;

import android.graphics.Paint;

public class j_2 {
    public static Object t;
    public boolean q = true;
    public int o;
    public int p;
    public final Paint g = new Paint();
}
