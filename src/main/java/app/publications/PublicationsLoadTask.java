/*
 * Rebuilds the filtered, sorted list, diffs it against the rows the adapter holds at that moment,
 * and hands the new list and the diff result to the UI thread through DispatchTask.
 */
package app.publications;

import app.media.ListDiffCallback;

import app.sdk.DispatchTask;

import com.dratazo.sdk.external.PSCHelper;

import java.util.List;

import z0.k_2;
import z0.o_2;

public final class PublicationsLoadTask implements Runnable {
    public final PublicationsAdapter adapter;
    /**
     * Always true, so this task applies the stored filters.
     */
    public final boolean filtered = true;
    public final Runnable callback;

    public PublicationsLoadTask(PublicationsAdapter adapter, Runnable callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public final void run() {
        List publications = PublicationsAdapter.filterAndSort(adapter, filtered);
        final k_2 result = o_2.c(new ListDiffCallback(adapter.publications, publications));

        PSCHelper.THREAD().runOnUiThread(new DispatchTask(this, publications, result, 11));
    }
}
