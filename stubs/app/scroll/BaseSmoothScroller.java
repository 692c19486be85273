// Stand-in for androidx LinearSmoothScroller (outside code): offsetToFit = calculateDtToFit,
// durationForDistance / durationForViewSize = the scroll and deceleration times, snapPreference = the snap side.
package app.scroll;

import android.content.Context;

public class BaseSmoothScroller {
    public static final int SNAP_TO_START = -1;
    public static final int SNAP_TO_END = 1;
    public static final int SNAP_TO_ANY = 0;
    public final float millisecondsPerPixel;
    /** The target position (setTargetPosition). */
    public int a = -1;

    public BaseSmoothScroller(Context context) {
        this.millisecondsPerPixel = 25.0f / context.getResources().getDisplayMetrics().densityDpi;
    }

    public int offsetToFit(int childStart, int childEnd, int boxStart, int boxEnd, int snapPreference) {
        switch (snapPreference) {
            case SNAP_TO_START:
                return boxStart - childStart;
            case SNAP_TO_END:
                return boxEnd - childEnd;
            default:
                int toStart = boxStart - childStart;
                if (toStart > 0) {
                    return toStart;
                }
                int toEnd = boxEnd - childEnd;
                return toEnd < 0 ? toEnd : 0;
        }
    }

    public int durationForDistance(int distance) {
        return (int) Math.ceil(Math.abs(distance) * this.millisecondsPerPixel);
    }

    public int durationForViewSize(int viewSize) {
        return (int) Math.ceil(durationForDistance(viewSize) / 0.3356);
    }

    /**
     * Always SNAP_TO_ANY here, while LinearSmoothScroller picks the start or end side from the
     * sign of its target vector.
     */
    public int snapPreference() {
        return SNAP_TO_ANY;
    }
}
