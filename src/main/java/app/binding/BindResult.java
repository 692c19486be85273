/*
 * A one-shot result: state leaves PENDING exactly once, through complete or cancel. Callback lists
 * are copied and cleared under the lock, then run outside it, so a callback may add further
 * callbacks without blocking. On a settled result, done and fail run the matching callback at once
 * on the caller's thread and drop the other kind.
 */
package app.binding;

import app.callback.ErrorCallback;
import app.callback.ResultCallback;

import java.util.ArrayList;

/**
 * A result that completes or fails once. Callbacks added before that run when it settles, and
 * callbacks added after it run at once.
 */
public class BindResult {
    public static final int PENDING = 0;
    public static final int COMPLETED = 1;
    public static final int CANCELLED = 2;

    /**
     * A second complete or cancel throws IllegalStateException instead of changing the state.
     */
    public int state = PENDING;
    public Object value;
    public Exception error;
    public final ArrayList<ResultCallback> doneCallbacks = new ArrayList<>();
    public final ArrayList<ErrorCallback> failCallbacks = new ArrayList<>();

    public final synchronized boolean isPending() {
        return this.state == PENDING;
    }

    public final void complete(Object value) {
        ArrayList<ResultCallback> callbacks;
        synchronized (this) {
            if (this.state != PENDING) {
                throw new IllegalStateException("Result already settled");
            }
            this.state = COMPLETED;
            this.value = value;
            callbacks = new ArrayList<>(this.doneCallbacks);
            this.doneCallbacks.clear();
            // Both lists are cleared, so fail callbacks registered before completion are dropped
            // and never called.
            this.failCallbacks.clear();
        }
        for (ResultCallback callback : callbacks) {
            callback.onResult(value);
        }
    }

    public final void cancel(Object reason) {
        // A reason that is not an Exception is wrapped: cancel("timeout") fails with message
        // "timeout", and a null reason gives message "null".
        Exception error = reason instanceof Exception ? (Exception) reason : new Exception(String.valueOf(reason));
        ArrayList<ErrorCallback> callbacks;
        synchronized (this) {
            if (this.state != PENDING) {
                throw new IllegalStateException("Result already settled");
            }
            this.state = CANCELLED;
            this.error = error;
            callbacks = new ArrayList<>(this.failCallbacks);
            this.doneCallbacks.clear();
            this.failCallbacks.clear();
        }
        for (ErrorCallback callback : callbacks) {
            callback.onError2(error);
        }
    }

    public final BindResult done(ResultCallback callback) {
        synchronized (this) {
            if (this.state == PENDING) {
                this.doneCallbacks.add(callback);
                return this;
            }
        }
        // This read is outside the lock; it relies on state never changing again once it has left
        // PENDING.
        if (this.state == COMPLETED) {
            callback.onResult(this.value);
        }
        return this;
    }

    public final BindResult fail(ErrorCallback callback) {
        synchronized (this) {
            if (this.state == PENDING) {
                this.failCallbacks.add(callback);
                return this;
            }
        }
        // On a completed result the fail callback is ignored, and done ignores a cancelled one the
        // same way.
        if (this.state == CANCELLED) {
            callback.onError2(this.error);
        }
        return this;
    }
}
