package work;

import com.dratazo.sdk.external.PSCException;

/** A step that ends in success or failure; useCachedFiles goes on with the stored metadata. */
public abstract class ResultTask {
    public abstract void onSuccess();

    public abstract void onFailure(PSCException exception);

    public void useCachedFiles() {
        onSuccess();
    }

    public void fail(PSCException exception) {
        onFailure(exception);
    }
}
