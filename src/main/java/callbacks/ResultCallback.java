package callbacks;

import com.dratazo.sdk.external.PSCException;

/** Told when a publication session is loaded (execute) or could not be (onFailure). */
public abstract class ResultCallback {
    public abstract void execute();

    public abstract void onFailure(PSCException exception);
}
