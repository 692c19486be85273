/*
 * Whatever result it gets, runs the core's transactionCompleted for its transaction id. kind is
 * stored but never checked.
 */
package deferred;

import app.callback.ResultCallback;

import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

/** Kind 1: tells the script core that the transaction with this id has finished. */
public final class TransactionDoneCallback implements ResultCallback {
    public final ViewProxyManager manager;
    public final int kind;
    public final String transactionId;

    public TransactionDoneCallback(ViewProxyManager manager, int kind, String transactionId) {
        this.manager = manager;
        this.kind = kind;
        this.transactionId = transactionId;
    }

    @Override
    public void onResult(Object result) {
        // The id goes between single quotes without escaping, so it must not contain a quote. The
        // null callback means no answer is awaited.
        manager.evaluateScript("window.core.transactionCompleted('" + transactionId + "')", null);
    }
}
