package task;

import android.app.Activity;

import app.media.CleanupTask;

/**
 * Run on the UI thread by the channel drawer's action button, for the activity the drawer belongs
 * to: removes the current channel and relaunches on the default one.
 */
public final class ActivityTask implements Runnable {
    public final Activity activity;

    public ActivityTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new CleanupTask(4).run();
    }
}
