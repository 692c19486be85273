package app.bridge;

import app.text.compat.ToastItem;
import app.text.compat.ToastQueue;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runnable used by {@link Notifications}. Enqueues the toast into the
 * {@link ToastQueue} singleton and triggers display.
 */
public final class ToastEnqueueTask implements Runnable {

    /** The toast being enqueued for display. */
    public final ToastItem toast;

    /**
     * Creates a task that enqueues the given toast into
     * {@link ToastQueue} and triggers the next toast to be shown.
     */
    public ToastEnqueueTask(ToastItem toast) {
        this.toast = toast;
    }

    /**
     * Adds the toast to the queue and immediately calls {@code showNext()}.
     */
    @Override
    public final void run() {
        ToastItem t = this.toast;
        t.getClass();
        // getClass() makes a null toast fail before the queue is touched.
        ToastQueue queue = ToastQueue.getInstance();
        ((LinkedBlockingQueue) queue.queue).add(t);
        // Called after every add, including when another toast is already queued.
        queue.showNext();
    }
}
