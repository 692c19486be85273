// Stand-in for OpenCV's MatOfPoint2f (outside code, shrunk copy).
package T9;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    public final List<PointF> points = new ArrayList<>();

    /** fromList(points). */
    public void p(List list) {
        points.clear();
        for (Object point : list) {
            points.add((PointF) point);
        }
    }

    /** release(). */
    public void j() {
        points.clear();
    }
}
