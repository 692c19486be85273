/*
 * Adapts the progress, error and completion events of a Checks listener into calls on a
 * publication download callback. Every event is forwarded together with the publication currently
 * held by the download task.
 */
package app.publication2;

import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;

import listeners.Checks;

public final class PublicationDownloadBridge extends Checks {
    public final PublicationDownloadTask2 publicationHolder;
    public final PSCPublication.PSCPublicationDownloadCallback listener;

    public PublicationDownloadBridge(PublicationDownloadTask2 publicationHolder, PublicationDownloadListener listener) {
        this.publicationHolder = publicationHolder;
        this.listener = listener;
    }

    @Override
    public final void onProgress(float f) {
        // The float progress value is dropped, and only the publication is forwarded. The
        // publication is read at call time, so a later change to the holder is reflected.
        Publication publication = this.publicationHolder.publication;
        this.listener.onProgress(publication);
    }

    @Override
    public final void onError(PSCException exception) {
        Publication publication = this.publicationHolder.publication;
        this.listener.onError(publication, exception);
    }

    @Override
    public final void onComplete() {
        Publication publication = this.publicationHolder.publication;
        this.listener.onComplete(publication);
    }
}
