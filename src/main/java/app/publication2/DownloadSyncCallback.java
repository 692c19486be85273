/*
 * Synchronize callback that chains a publication sync into a download. When the sync succeeds, it
 * starts the download with the stored callback and silent flag. When the sync fails, it reports
 * the error to the registry (unless silent) and to the download callback.
 */
package app.publication2;

import app.viewer.DelegateRegistry;

import app.text.compat.TextViewHelper;

import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;

public final class DownloadSyncCallback extends PSCPublication.PSPublicationSynchronizeCallback {
    public final PSCPublication.PSCPublicationDownloadCallback downloadCallback;
    public final Publication downloadTask;
    public final boolean silent;

    public DownloadSyncCallback(PSCPublication.PSCPublicationDownloadCallback downloadCallback, Publication publication, boolean silent) {
        this.downloadTask = publication;
        this.downloadCallback = downloadCallback;
        this.silent = silent;
    }

    @Override
    public final void onComplete(PSCPublication publication) {
        // The third argument true is passed on every start from here, together with the silent
        // flag and callback given at construction.
        this.downloadTask.startDownload(this.downloadCallback, this.silent, true);
    }

    @Override
    public final void onError(PSCPublication publication, PSCException exception) {
        // The silent flag suppresses only the registry notification. The download callback still
        // receives the error.
        if (!this.silent) {
            DelegateRegistry.getInstance().notifyPublicationEvent(4, publication, exception);
        }
        PSCPublication.PSCPublicationDownloadCallback callback = this.downloadCallback;
        if (callback != null) {
            callback.onError(publication, exception);
        }
        TextViewHelper.getArrayPool();
    }
}
