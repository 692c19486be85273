package app.network;

import com.dratazo.sdk.external.PSCUser;

import header.RequestChain;

/** The answer to the sign-out request, handed to the caller's callback. */
public final class SignOutCallback extends RequestChain {
    public final PSCUser.PSCUserCallback callback;

    public SignOutCallback(PSCUser.PSCUserCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished(Exception error, Object response, Object result) {
        if (callback == null) {
            return;
        }
        // The local sign-out is already done, so the caller is told it is complete either way.
        callback.onComplete(null);
    }
}
