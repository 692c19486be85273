/*
 * Synchronize callback created for each run of PublicationSyncTask. On success and on error alike,
 * it clears the publication's scheduled flag before forwarding the result to the task's callback.
 * An error of type NotAllowed also triggers model.w() first.
 */
package app.publication2;

import app.text.compat.TextViewHelper;

import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;

public final class PublicationSyncHandler extends PSCPublication.PSPublicationSynchronizeCallback {
    public final PublicationSyncTask owner;
    public final PSCPublicationModel model;

    public PublicationSyncHandler(PublicationSyncTask publicationSyncTask, PSCPublicationModel model) {
        super();
        this.owner = publicationSyncTask;
        this.model = model;
    }

    @Override
    public final void onComplete(PSCPublication publication) {
        PublicationSyncTask task = this.owner;
        // The scheduled flag is cleared before the callback runs, so code in the callback sees the
        // publication as no longer scheduled.
        task.publication.scheduled = false;
        PSCPublication.PSPublicationSynchronizeCallback callback = task.callback;
        if (callback != null) {
            callback.onComplete(publication);
        }
    }

    @Override
    public final void onError(PSCPublication publication, PSCException exception) {
        // The null check lets an error without an exception pass through without touching the
        // model.
        if (exception != null && exception.getType() == PSCException.PSCExceptionType.NotAllowed) {
            this.model.w();
        }
        PublicationSyncTask task = this.owner;
        task.publication.scheduled = false;
        PSCPublication.PSPublicationSynchronizeCallback callback = task.callback;
        if (callback != null) {
            callback.onError(publication, exception);
        }
        TextViewHelper.getArrayPool();
    }
}
