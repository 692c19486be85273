/*
 * Reacts to a finished publication download by posting a NotifyReloadTask to the main thread. The
 * task gets this callback so it can reach the activity.
 */
package app.ui;

import app.bridge.AppExecutors;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.external.PSCPublication;

public final class DownloadCompleteCallback extends PSCPublication.PSCPublicationDownloadCallback {

    public DownloadCompleteCallback(final PSCProjectFolderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override public final void onComplete(final PSCPublication publication) {
        AppExecutors.runOnMainThread(new NotifyReloadTask(this));
    }

    public final PSCProjectFolderActivity activity;
}
