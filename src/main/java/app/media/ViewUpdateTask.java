/*
 * Applies a map payload to an EffectLayout when run. Action 0 sets the background and invalidates
 * the view, and action 1 passes the map to setTransform. Any other action only assigns the map to
 * the transform field, without calling setTransform.
 */
package app.media;

import java.util.Map;

public final class ViewUpdateTask implements Runnable {
    public final Map payload;
    public final EffectLayout view;
    public final int action;

    public ViewUpdateTask(EffectLayout view, Map payload, int action) {
        super();
        this.action = action;
        this.view = view;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch(this.action) {
            case 0: {
                this.view.setBackground(this.payload);
                // Invalidating schedules a redraw so the new background is drawn.
                this.view.invalidate();
                break;
            }
            case 1: {
                this.view.setTransform(this.payload);
                break;
            }
            default: {
                this.view.transform = this.payload;
                break;
            }
        }
    }
}
