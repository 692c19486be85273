// Stand-in for OpenCV's KeyPoint (outside code, shrunk copy): position a (in the image's pixels), with the
// pyramid level, orientation (radians) and corner response it was found with.
package T9;

import android.graphics.PointF;

public class c_2 {
    public final PointF a;
    public final int level;
    public final float angle;
    public final float response;

    public c_2(PointF point, int level, float angle, float response) {
        this.a = point;
        this.level = level;
        this.angle = angle;
        this.response = response;
    }
}
