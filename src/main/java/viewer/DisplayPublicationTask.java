/*
 * Makes a publication the current one and queues its update. run finds the publication's model,
 * which must exist and have r() return true. It then gets a session for the model's id and
 * version. Failure at either step sends event 7 with an exception, unless silent is set.
 */
package viewer;

import app.bridge.AppExecutors;
import storage.AppContext;
import app.publication.PublicationSession;
import app.publication.PublicationUpdateTask;
import app.viewer.DelegateRegistry;

import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;

import header.PublicationManager;

public final class DisplayPublicationTask implements Runnable {
    public final PSCPublication publication;
    public final boolean silent;

    public DisplayPublicationTask(PSCPublication publication, boolean silent) {
        this.publication = publication;
        this.silent = silent;
    }

    @Override
    public final void run() {
        PublicationManager manager = PublicationManager.getInstance();
        PSCPublication publication = this.publication;
        PSCPublicationModel model = manager.getModelFor(publication);
        boolean silent = this.silent;
        // A missing model, or r() returning false, ends the task with a NotAllowed exception in
        // event 7.
        if (model != null && model.r()) {
            String publicationId = model.e();
            long version = model.f();
            // A null session ends the task with an Unknown exception in event 7.
            PublicationSession session = AppContext.getInstance().getSession(publicationId, version, true);
            if (session == null) {
                PSCException exception = new PSCException(PSCException.PSCExceptionType.Unknown);
                if (!silent) {
                    DelegateRegistry.getInstance().notifyPublicationEvent(7, publication, exception);
                    return;
                }
                return;
            }
            // The manager's current publication, id and version are set before the update task is
            // queued, so CurrentPublicationTask already finds this publication.
            PublicationManager.getInstance().currentPublication = publication;
            PublicationManager.getInstance().currentPublicationId = publicationId;
            PublicationManager.getInstance().currentVersion = version;
            Boolean flag = Boolean.FALSE;
            Boolean silentFlag = Boolean.valueOf(silent);
            // The update task is queued on AppExecutors.execute, with FALSE and the silent flag as
            // its last two arguments.
            AppExecutors.execute(new PublicationUpdateTask(session, this.publication, publicationId, version, flag, silentFlag));
        } else {
            PSCException exception = new PSCException(PSCException.PSCExceptionType.NotAllowed);
            if (!silent) {
                DelegateRegistry.getInstance().notifyPublicationEvent(7, publication, exception);
            }
        }
    }
}
