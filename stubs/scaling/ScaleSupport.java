// Stand-in for NineOldAndroids' AnimatorProxy (outside code, renamed copy): never needed from API 11 on.
package scaling;

import android.view.View;

public final class ScaleSupport {
    public static final boolean enabled = false;
    public float y;
    public float z;

    /** wrap(view): the view's scale x (y) and y (z). */
    public static ScaleSupport scaleOf(View view) {
        ScaleSupport proxy = new ScaleSupport();
        proxy.y = view.getScaleX();
        proxy.z = view.getScaleY();
        return proxy;
    }
}
