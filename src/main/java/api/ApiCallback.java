package api;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCException;

/** Hands the end of a channel request to its completion callback. */
public final class ApiCallback {
    public final PSCChannel.PSCChannelCompleteCallback completion;

    public ApiCallback(PSCChannel.PSCChannelCompleteCallback completion) {
        this.completion = completion;
    }

    public void onComplete(Object data) {
        completion.onComplete(data);
    }

    public void onError(PSCException exception) {
        completion.onError(exception);
    }
}
