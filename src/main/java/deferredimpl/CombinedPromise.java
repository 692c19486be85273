package deferredimpl;

import app.binding.BindResult;
import app.callback.ResultCallback;

/**
 * Waits for every given result. The done callback runs once, with the values in the given order,
 * after the last of them completes; a failed or cancelled result keeps it from running.
 */
public final class CombinedPromise {
    public final BindResult[] results;
    public final Object[] values;
    public int remaining;

    public CombinedPromise(BindResult[] results) {
        this.results = results;
        this.values = new Object[results.length];
        this.remaining = results.length;
    }

    public final CombinedPromise done(final ResultCallback callback) {
        for (int i = 0; i < results.length; i++) {
            final int index = i;
            results[i].done(value -> {
                boolean last;
                synchronized (CombinedPromise.this) {
                    values[index] = value;
                    last = --remaining == 0;
                }
                if (last) {
                    callback.onResult(values);
                }
            });
        }
        return this;
    }
}
