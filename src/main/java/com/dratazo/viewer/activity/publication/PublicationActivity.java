/*
 * Activity that downloads the publication named by an intent extra, shows progress, and hands it
 * to the viewer for display. onReady registers it as a publication delegate and calls
 * loadPublication, which cancels the previous publication's download and then either starts a
 * download or goes straight to the download-finish handler. Every delegate callback that acts
 * first checks that the event is about currentPublication, so events for other publications are
 * ignored. A successful display unregisters the activity and finishes it; download and display
 * errors show a message dialog instead. startPublication builds the intent that starts this
 * activity.
 */
package com.dratazo.viewer.activity.publication;

import tasks.DialogAction;
import app.dispatch2.TaskRunner;

import app.progress.ProgressActivity;

import header.PublicationManager;

import android.content.Context;
import android.content.Intent;

import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.R;
import com.dratazo.viewer.application.Application;

import java.util.Locale;

import app.bridge.AppHelper;

import app.viewer2.DownloadProgressUpdater;

import dialogs.MessageDialogRunnable;

import errors.ErrorFormatter;

public class PublicationActivity extends ProgressActivity implements PSCViewer.PSCPublicationDelegate {
    public static final int requestCode = 0;
    /**
     * The publication this activity is downloading or displaying; replaced on each
     * loadPublication.
     */
    public PSCPublication currentPublication = null;

    @Override
    public final void onReady() {
        PSCViewer.getInstance().addPublicationDelegate(this);
        loadPublication();
    }

    public final void loadPublication() {
        String publicationId = getIntent().getStringExtra(PSCHelper.RESOURCE().getString(R.string.publicationDefaultId));

        PSCPublication publication = PSCViewer.getInstance().getPublication(publicationId);
        // Cancels before replacing, so a new intent naming another publication does not leave the
        // old download running.
        if (currentPublication != null) {
            currentPublication.cancelDownload();
        }
        currentPublication = publication;
        if (currentPublication != null) {
            // An already downloaded publication goes through the same display path as a finished
            // download.
            if (currentPublication.isDownloaded()) {
                onPublicationDownloadFinish(currentPublication);
            } else {
                currentPublication.download();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Unregisters before the superclass teardown so callbacks stop reaching this activity.
        PSCViewer.getInstance().removePublicationDelegate(this);
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String publicationId = intent.getStringExtra(PSCHelper.RESOURCE().getString(R.string.publicationDefaultId));
        PSCPublication publication = PSCViewer.getInstance().getPublication(publicationId);
        // Reloads only for an unknown publication or one different from the current one; the same
        // publication keeps its running download.
        if (publication == null || !publication.isEqual(currentPublication)) {
            setIntent(intent);
            loadPublication();
        }
    }

    @Override
    public final void onPublicationDownloadStart(PSCPublication publication) {
    }

    @Override
    public final void onPublicationDownloadProgress(PSCPublication publication) {
        if (currentPublication != null && currentPublication.isEqual(publication)) {
            // The UI update is posted to the UI thread through DownloadProgressUpdater.
            PSCHelper.THREAD().runOnUiThread(new DownloadProgressUpdater(this));
        }
    }

    @Override
    public final void onPublicationDownloadFinish(PSCPublication publication) {
        if (currentPublication != null && currentPublication.isEqual(publication)) {
            // This local shadows the field: it is the publication the manager holds as current,
            // compared with this.currentPublication.
            PSCPublication currentPublication = PublicationManager.getInstance().currentPublication;

            setIndeterminate(true);
            setMessage("");

            // With none current, the publication is displayed. If the same one is current, it is
            // displayed with true and then reported as displayed directly. If a different one is
            // current, it is closed, and onPublicationClosed calls back into this method to repeat
            // the check.
            if (currentPublication == null) {
                PSCViewer.getInstance().displayPublication(this.currentPublication, false);
            } else {
                if (currentPublication.isEqual(this.currentPublication)) {
                    PSCViewer.getInstance().displayPublication(this.currentPublication, true);
                    onPublicationDisplayed(this.currentPublication);
                } else {
                    PSCViewer.getInstance().closeCurrentPublication(false);
                }
            }
        }
    }

    @Override
    public final void onPublicationDownloadError(PSCPublication publication, PSCException exception) {
        if (currentPublication != null && currentPublication.isEqual(publication)) {
            // Only user cancellation is silent; a null exception still produces a message.
            if (exception == null || exception.getType() != PSCException.PSCExceptionType.CanceledByUser) {
                Locale.getDefault();
                // Message is a resource string followed by the formatted exception in parentheses.
                String message = PSCHelper.RESOURCE().getString(2131820823) + " (" + ErrorFormatter.format(exception) + ")";
                setOverlayVisible(false);
                setIndeterminate(true);
                setMessage("");
                TaskRunner taskRunner1 = new TaskRunner(10, this);
                DialogAction taskRunner2 = new DialogAction(1);
                PSCHelper.THREAD().runOnUiThread(new MessageDialogRunnable(this, message, taskRunner1, taskRunner2));
            }
        }
    }

    @Override
    public final void onPublicationDisplayed(PSCPublication publication) {
        if (currentPublication != null && currentPublication.isEqual(publication)) {
            if (!AppHelper.isTestBuild()) {
                // Outside test builds, DialogAction(3) is scheduled on a background thread after
                // 10 * 1000 ms, that is 10 seconds.
                PSCHelper.THREAD().runOnBackgroundThread(new DialogAction(3), 10 * 1000);
            }
            // Done once the player shows it: it stops hearing publication events, so that a later
            // close of this publication does not display it again.
            PSCViewer.getInstance().removePublicationDelegate(this);
            finish();
        }
    }

    @Override
    public final void onPublicationDisplayError(PSCPublication publication, PSCException exception) {
        if (currentPublication != null && currentPublication.isEqual(publication)) {
            String message = ErrorFormatter.format(exception);
            setOverlayVisible(false);
            setIndeterminate(true);
            setMessage("");
            TaskRunner taskRunner1 = new TaskRunner(10, this);
            DialogAction taskRunner2 = new DialogAction(1);
            PSCHelper.THREAD().runOnUiThread(new MessageDialogRunnable(this, message, taskRunner1, taskRunner2));
        }
    }

    @Override
    public final void onPublicationUpdated(PSCPublication publication) {
    }

    @Override
    public final void onPublicationClosed(PSCPublication publication) {
        // Ignores the closed publication and re-runs the finish handler for currentPublication,
        // which checks again what the manager holds as current.
        onPublicationDownloadFinish(currentPublication);
    }

    @Override
    public final void onPublicationReloading(PSCPublication publication) {
    }

    @Override
    public final void onPublicationBackPressed(PSCPublication publication) {
    }

    /**
     * A null publication gives an intent with no id extra. Android needs FLAG_ACTIVITY_NEW_TASK
     * when the context is not an Activity.
     */
    public static void startPublication(PSCPublication publication, boolean singleTask) {
        Context context = (Application.instance.context != null) ? Application.instance.context : Application.instance.getApplicationContext();
        Intent intent = new Intent(context, PublicationActivity.class);
        if (publication != null) {
            intent.putExtra(PSCHelper.RESOURCE().getString(R.string.publicationDefaultId), publication.getId());
        }
        if (!singleTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
