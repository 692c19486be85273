/*
 * Runs on the main thread after a download completes. It first dismisses any notification already
 * shown for the activity, then shows a success notification with the update-available text in the
 * root view group. Tapping it reloads the current publication.
 */
package app.ui;

import app.bridge.Notifications;

import android.view.ViewGroup;

import com.dratazo.sdk.R;
import com.dratazo.sdk.external.PSCHelper;

public final class NotifyReloadTask implements Runnable {

    public NotifyReloadTask(final DownloadCompleteCallback owner) {
        this.owner = owner;
    }

    @Override public final void run() {
        Notifications.dismissForActivity(owner.activity);
        Notifications.showNotification(owner.activity, PSCHelper.PSCNotificationType.Success, owner.activity.getResources().getString(R.string.app_update_available), -1, (ViewGroup) owner.activity.findViewById(R.id.root), new ReloadClickListener(0));
    }

    public final DownloadCompleteCallback owner;
}
