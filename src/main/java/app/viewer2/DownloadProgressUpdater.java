/*
 * Refreshes a publication activity's progress display from its current publication's download
 * state each time it runs. Downloading shows a determinate bar and a percentage message. Preparing
 * and Caching show an indeterminate bar with a fixed message. Any other state leaves the display
 * as it is.
 */
package app.viewer2;

import app.progress.ProgressUpdater;

import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.viewer.R;
import com.dratazo.viewer.activity.publication.PublicationActivity;

import java.util.Locale;

public final class DownloadProgressUpdater implements Runnable {
    public DownloadProgressUpdater(PublicationActivity activity) {
        this.activity = activity;
    }

    public final PublicationActivity activity;

    @Override
    public final void run() {
        PublicationActivity activity = this.activity;
        PSCPublication.PSCPublicationDownloadState downloadState = activity.currentPublication.getDownloadState();
        if (downloadState == PSCPublication.PSCPublicationDownloadState.Downloading) {
            float percent = activity.currentPublication.getDownloadingProgress();
            // For example, percent 42.36 formats as the downloading text followed by "(42.4%)",
            // with the decimal separator taken from the default locale.
            String message = String.format(Locale.getDefault(), "%s (%.1f%%)", PSCHelper.RESOURCE().getString(R.string.text_downloading), percent);
            activity.setIndeterminate(false);
            int progress = Math.round(percent);
            // The rounded value, 42 in that example, is posted to the UI thread only when it
            // differs from the bar's current progress, so an unchanged value posts no update.
            if (activity.progressBar.getProgress() != progress) {
                PSCHelper.THREAD().runOnUiThread(new ProgressUpdater(activity, progress, 1));
            }
            activity.setMessage(message);
        } else if (downloadState == PSCPublication.PSCPublicationDownloadState.Preparing) {
            activity.setIndeterminate(true);
            activity.setMessage(PSCHelper.RESOURCE().getString(R.string.psc_text_preparing_data));
        } else if (downloadState == PSCPublication.PSCPublicationDownloadState.Caching) {
            activity.setIndeterminate(true);
            activity.setMessage(PSCHelper.RESOURCE().getString(R.string.text_caching));
        }
    }
}
