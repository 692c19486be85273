/*
 * Runnable that holds a container, a size list and a kind; kind 0 posts a dispatch runnable
 * wrapping itself to the main thread, and any other kind applies the sizes to the container
 * directly.
 */
package app.media;

import app.bridge.AppExecutors;

import java.util.ArrayList;

public final class ContentSizeTask implements Runnable {
    public final ZoomContainer owner;
    public final ArrayList sizes;
    public final int kind;

    public ContentSizeTask(ZoomContainer container, ArrayList newSize, int kind) {
        this.kind = kind;
        this.owner = container;
        this.sizes = newSize;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                AppExecutors.runOnMainThread(new DispatchRunnable(11, this));
                return;
            default:
                this.owner.setContentSize(this.sizes);
        }
    }
}
