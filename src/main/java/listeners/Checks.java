package listeners;

import com.dratazo.sdk.external.PSCException;

/**
 * Listener of one download: progress in percent, then completion or the error. Only completion
 * has to be handled.
 */
public abstract class Checks {
    public abstract void onComplete();

    public void onError(PSCException exception) {
    }

    public void onProgress(float percent) {
    }
}
