package app.viewer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

/**
 * Kind 0: follows the activities of the app for the SDK; activity is the one in front. An intent
 * handed to handleIntent is kept for the next activity that starts.
 */
public final class ViewerHost implements Application.ActivityLifecycleCallbacks {
    public static Intent pendingIntent;
    public final int kind;
    public Activity activity;

    public ViewerHost(int kind) {
        this.kind = kind;
    }

    public static void handleIntent(Intent intent) {
        pendingIntent = intent;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }
}
