package app.bridge;

import android.os.Handler;
import android.view.animation.AnimationUtils;

import dispatch.DispatchTask;

/**
 * Postpones actions while calls keep arriving.
 *
 * <p>Every call cancels what is pending on the handler and posts the action again
 * after {@code delayMillis}. When {@code intervalMillis} is not {@code -1} and calls
 * have kept arriving for at least that long, the action runs at once instead.
 */
public final class Throttler {
    /** Handler for the delayed run. */
    public Handler handler;
    /** Delay before a posted action runs. */
    public long delayMillis;
    /** Longest time an action may be postponed; {@code -1} disables the limit. */
    public long intervalMillis;
    /** Time (ms) the current postponement started, or {@code -1} if none is running. */
    public long lastRunMillis;

    /**
     * Runs {@code action} immediately if calls have been postponed for at least
     * {@code intervalMillis}. Otherwise cancels pending callbacks and posts the
     * action again after {@code delayMillis}.
     *
     * @param action the action to execute
     */
    public final void throttle(Runnable action) {
        Handler h = this.handler;
        long interval = this.intervalMillis;
        // With a limit set, the first call of a burst records its start time, and later calls
        // measure how long the burst has lasted.
        if (interval != -1) {
            if (this.lastRunMillis == -1) {
                this.lastRunMillis = AnimationUtils.currentAnimationTimeMillis();
            } else {
                long now = AnimationUtils.currentAnimationTimeMillis();
                long elapsed = now - this.lastRunMillis;
                // Once the burst has lasted intervalMillis, the action runs synchronously instead
                // of being posted. For example, with interval 500 and a burst started at 1000, a
                // call at 1500 runs at once. Resetting lastRunMillis to -1 starts a new burst on
                // the next call.
                if (elapsed >= interval) {
                    h.removeCallbacksAndMessages(null);
                    this.lastRunMillis = -1;
                    action.run();
                    return;
                }
            }
        }
        // Only the latest action stays pending. Passing null removes every callback and message on
        // this handler, not only those posted here.
        h.removeCallbacksAndMessages(null);
        h.postDelayed(new DispatchTask(this, 13, action), delayMillis);
    }
}
