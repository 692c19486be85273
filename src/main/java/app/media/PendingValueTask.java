/*
 * Runnable holding a number for a container; whatever its kind it posts a dispatch runnable
 * wrapping itself to the main thread, with kind 0 and other kinds choosing different dispatch
 * codes.
 */
package app.media;

import app.bridge.AppExecutors;

public final class PendingValueTask implements Runnable {
    public final Number value;
    public final ZoomContainer owner;
    public final int kind;

    public PendingValueTask(ZoomContainer container, Number newValue, int kind) {
        this.kind = kind;
        this.owner = container;
        this.value = newValue;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AppExecutors.runOnMainThread(new DispatchRunnable(10, this));
                return;
            default:
                AppExecutors.runOnMainThread(new DispatchRunnable(13, this));
        }
    }
}
