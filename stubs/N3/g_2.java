// Stand-in for Material's MaterialShapeDrawable (N3.g_2, outside code): d its state, t whether the
// path must be rebuilt.
package N3;

import android.graphics.drawable.GradientDrawable;

public class g_2 extends GradientDrawable {
    public final f_2 d = new f_2();
    public boolean t;
}
