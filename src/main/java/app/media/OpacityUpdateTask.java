package app.media;

import app.bridge.AppExecutors;

/**
 * action 0 applies the opacity on the calling thread; other values only post DispatchRunnable with code 9
 * to the main thread.
 */
public final class OpacityUpdateTask implements Runnable {
    public final int action;
    public final float opacity;
    public final EffectLayout view;

    public OpacityUpdateTask(EffectLayout view, float opacity, int action) {
        this.action = action;
        this.view = view;
        this.opacity = opacity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                this.view.setOpacity(this.opacity);
                break;
            }
            default: {
                final OpacityUpdateTask me = this;
                AppExecutors.runOnMainThread(new DispatchRunnable(9, me));
                break;
            }
        }
    }
}
