/*
 * Empties the adapter's list and calls adapter.a.b() on the calling thread. It then starts
 * PublicationsFilterTask in the background, which refills the list with every channel publication,
 * sorted but unfiltered.
 */
package app.publications;

import app.home.ReloadCallback;

import com.dratazo.sdk.external.PSCHelper;

import java.util.Collections;
import java.util.List;

public final class PublicationsReloadTask implements Runnable {
    public final PublicationsAdapter adapter;

    public final Runnable callback;

    public PublicationsReloadTask(PublicationsAdapter adapter, ReloadCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public final void run() {
        List publications = Collections.emptyList();

        adapter.publications = publications;

        adapter.a.b();

        PSCHelper.THREAD().runOnBackgroundThread(new PublicationsFilterTask(this));
    }
}
