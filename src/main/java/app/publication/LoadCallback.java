/*
 * Listener that PublicationSession.load sets on a newly built ViewProxyManager. A finished load is
 * passed on to the caller's ResultCallback through execute, and an error through onFailure.
 */
package app.publication;

import callbacks.ResultCallback;

import loading.LoadListener;

import com.dratazo.sdk.external.PSCException;

public final class LoadCallback extends LoadListener {

    public final ResultCallback callback;
    public final PublicationSession session;

    public LoadCallback(PublicationSession session, ResultCallback callback) {
        super(0);
        this.session = session;
        this.callback = callback;
    }

    /** The core handed over the publication's settings: the load goes on. */
    public final void onLoaded() {
        this.callback.execute();
    }

    /**
     * Passes the exception on unchanged, so the caller sees the core's own error type.
     */
    public final void onError(PSCException exception) {
        this.callback.onFailure(exception);
    }
}
