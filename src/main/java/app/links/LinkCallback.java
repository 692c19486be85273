package app.links;

import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCViewer;

/** Hands the data of a link (or an error) to the caller's callback. */
public final class LinkCallback {
    public final PSCViewer.PSCLinkCompleteCallback callback;

    public LinkCallback(PSCViewer.PSCLinkCompleteCallback callback) {
        this.callback = callback;
    }

    public void onComplete(Object data) {
        if (callback != null) {
            callback.onComplete(data);
        }
    }

    public void onError(PSCException exception) {
        if (callback != null) {
            callback.onError(exception);
        }
    }
}
