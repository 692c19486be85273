// Stand-in for androidx.core PathInterpolatorCompat (outside code), on the framework's PathInterpolator.
package androidx.core.view.animation;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class PathInterpolatorCompat {
    private PathInterpolatorCompat() {
    }

    /** A cubic Bezier easing curve from (0, 0) to (1, 1) with control points (x1, y1), (x2, y2). */
    public static Interpolator create(float x1, float y1, float x2, float y2) {
        return new PathInterpolator(x1, y1, x2, y2);
    }
}
