/*
 * Registers done and fail callbacks on each result in the constructor. Values are stored by index,
 * so the LoadResult keeps the input order whatever order the results finish in.
 */
package combine;

import app.binding.BindResult;
import app.callback.ErrorCallback;
import app.callback.ResultCallback;
import app.loader.LoadError;
import app.loader.LoadResult;

/**
 * Completes with a LoadResult once every given result has completed, or fails with a LoadError
 * at the first failure.
 */
public final class CombinedResult extends BindResult {
    public final Object[] values;
    public int remaining;

    public CombinedResult(BindResult[] results) {
        this.values = new Object[results.length];
        // With an empty array, remaining starts at 0 and no callback ever runs, so the combined
        // result stays pending.
        this.remaining = results.length;
        for (int i = 0; i < results.length; i++) {
            final int index = i;
            results[i].done(new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    boolean last;
                    // The lock makes storing and decrementing one step, so exactly one callback
                    // sees remaining reach 0. complete then runs outside the lock.
                    synchronized (CombinedResult.this) {
                        values[index] = result;
                        remaining--;
                        // isPending keeps a success that arrives after a failure from completing.
                        last = remaining == 0 && isPending();
                    }
                    if (last) {
                        complete(new LoadResult(values));
                    }
                }
            });
            results[i].fail(new ErrorCallback() {
                @Override
                public void onError2(Exception e) {
                    // Only the first failure cancels, because later ones find it no longer
                    // pending. LoadError carries the failing index, e.g. 2 for the third result.
                    if (isPending()) {
                        cancel(new LoadError(index, e));
                    }
                }
            });
        }
    }
}
