package callbacks;

import com.dratazo.sdk.core.ui.manager.ResultCallback;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;
import com.dratazo.sdk.external.PSCException;

import app.publication.LoadCallback;

/**
 * Hears the result of a script run for the target, by kind. Kind 1: window.main, on a
 * ViewProxyManager; the core reports back through the bridge, so only a failure is acted on: the
 * publication load that waits for the core fails.
 */
public final class ScriptCallback extends ResultCallback {
    public final int kind;
    public final Object target;

    public ScriptCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(com.eclipsesource.v8.V8Object result) {
    }

    @Override
    public final void onFailure(Exception exception) {
        if (kind == 1) {
            LoadCallback listener = ((ViewProxyManager) target).listener;
            if (listener != null) {
                listener.onError(new PSCException(PSCException.PSCExceptionType.Unknown));
            }
        }
    }
}
