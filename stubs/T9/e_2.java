// Stand-in for OpenCV's MatOfKeyPoint (outside code, shrunk copy).
package T9;

import java.util.ArrayList;
import java.util.List;

public class e_2 {
    public final List<c_2> keyPoints = new ArrayList<>();

    /** toList(). */
    public List<c_2> p() {
        return keyPoints;
    }

    /** release(). */
    public void j() {
        keyPoints.clear();
    }
}
