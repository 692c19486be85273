// Stand-in for a zoom library's fling runnable state (outside code).
package app.gesture;

import android.view.GestureDetector;
import android.widget.OverScroller;

public class Fling {
    public OverScroller scroller;
    public Callback callback;
    public GestureDetector gestureView;
    public AnimationHost animationHost;

    public interface Callback {
        void onFlingFinished(int state);
    }

    public static class AnimationHost {
        public final TransformHolder transformHolder = new TransformHolder();

        public void post(Runnable action) { action.run(); }
    }

    public static class TransformHolder {
        public Object transform;
    }
}
