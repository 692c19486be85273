package listeners;

import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.viewer.activity.launch.LauncherActivity;

/**
 * Runs once the SDK is initialised: resolves the channel with the link metadata when it has
 * arrived; otherwise the link callback does it when the metadata comes.
 */
public final class LauncherInitListener implements Runnable {
    public final LauncherActivity activity;
    public final boolean wasInitialized;

    public LauncherInitListener(LauncherActivity activity, boolean wasInitialized) {
        this.activity = activity;
        this.wasInitialized = wasInitialized;
    }

    @Override
    public final void run() {
        PSCHelper.THREAD().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.pendingMetadata != null && !activity.wasHandled) {
                    activity.wasHandled = true;
                    activity.resolveChannel(activity.pendingMetadata);
                }
            }
        });
    }
}
