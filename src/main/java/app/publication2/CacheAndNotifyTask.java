/*
 * Runnable that reports whether a publication's model saved after a cache request. If the holder
 * has no model it does nothing, and the callback is not invoked either. Otherwise it notifies the
 * delegate registry with code 5 when model.a(true) returns true, and then invokes the optional
 * callback with the publication.
 */
package app.publication2;

import app.viewer.DelegateRegistry;

import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.external.PSCPublication;

public final class CacheAndNotifyTask implements Runnable {
    public final PSCPublication.PSCPublicationCacheCallback callback;
    public final Publication holder;
    public final PSCPublication publication;

    public CacheAndNotifyTask(Publication holder, PSCPublication publication, PSCPublication.PSCPublicationCacheCallback callback) {
        this.holder = holder;
        this.publication = publication;
        this.callback = callback;
    }

    @Override
    public final void run() {
        PSCPublicationModel model = this.holder.getModel();
        if (model == null) {
            return;
        }
        // The registry is notified only when a(true) returns true. The callback below runs in
        // either case.
        if (model.a(Boolean.valueOf(true))) {
            DelegateRegistry.getInstance().notifyPublicationEvent(5, this.publication, null);
        }
        PSCPublication.PSCPublicationCacheCallback callback = this.callback;
        if (callback != null) {
            callback.onComplete(this.publication);
        }
    }
}
