/*
 * Runnable that starts a publication download. It first reports the Preparing state at zero
 * progress and checks that the session's version is available. It then loads the session with a
 * ResourceUrlFetcher in download mode, or fails the download with an Unknown exception. All later
 * progress, success and failure are reported through the Publication held in callback.
 */
package app.publication;

import app.download.Publication;

import storage.AppContext;

import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;

import java.util.ArrayList;

public final class PublicationDownloadTask implements Runnable {

    public final Publication callback;
    public final PublicationSession session;
    public final ArrayList moduleIds;

    public PublicationDownloadTask(PublicationSession session, Publication callback, ArrayList moduleIds) {
        this.session = session;
        this.callback = callback;
        this.moduleIds = moduleIds;
    }

    @Override
    public final void run() {
        // Sent before the availability check, so a download that fails right away still showed
        // Preparing first.
        this.callback.updateProgress(PSCPublication.PSCPublicationDownloadState.Preparing, 0F);

        PublicationSession session = this.session;
        String projectId = session.publicationId;
        boolean validated = AppContext.getInstance().isAvailable(session.version, projectId);

        if (validated) {
            PublicationSession.load(this.session, new ResourceUrlFetcher(this));
        } else {
            PSCException ex = new PSCException(PSCException.PSCExceptionType.Unknown);
            this.callback.fail(ex);
        }
    }
}
