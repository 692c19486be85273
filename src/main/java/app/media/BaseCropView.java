/*
 * Crop view that delays its scale animation until it has a size, and keeps its clip rectangle
 * matched to the width and height of each new transform.
 */
package app.media;

import android.content.Context;

import app.bridge.AppExecutors;
import app.dispatch3.DispatchTask;
import animation.MapOverlay;

import java.util.Map;

public class BaseCropView extends FlatChildrenView {

    @Override
    public MapOverlay animateScaleWhenLaidOut(final Map finalState) {
        // When the view is not laid out and its width plus height is zero, there is nothing to
        // scale yet. The state is handed to a main-thread DispatchTask (mode 1), and the caller
        // gets null instead of an animation.
        if (!this.isLaidOut() && this.getWidth() + this.getHeight() == 0) {
            AppExecutors.runOnMainThread(new DispatchTask(this, finalState, 1, false));
            return null;
        }
        return this.buildScaleAnimation(finalState);
    }

    @Override
    public void setTransform(Map transform) {
        super.setTransform(transform);

        if (transform != null) {
            if (transform.containsKey("width") && transform.containsKey("height")) {
                final int w = this.getTransformWidth();
                final int h = this.getTransformHeight();
                this.clipRect.set(0, 0, w, h);
            }
        }
    }

    public BaseCropView(Context context) {
        super(context);
    }
}
