package app.home;

import app.camera2.KeystoreHelper;
import app.publications.PublicationsAdapter;

import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;

import dispatch.DispatchTask;

import java.util.List;

/**
 * After the list was reloaded: the stored sort order, search text and filters are applied to it in
 * the background, then the list is shown and its spinner and the sync's progress dialog stopped.
 */
public final class ReloadCallback implements Runnable {
    public final PublicationsListFragment fragment;

    public ReloadCallback(PublicationsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        final PublicationsAdapter adapter = fragment.adapter;
        if (adapter == null) {
            return;
        }
        adapter.sortKey = KeystoreHelper.getPlainString("sort_by_key", null);
        PSCHelper.THREAD().runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                final List publications = PublicationsAdapter.filterAndSort(adapter, true);
                PSCHelper.THREAD().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (publications != null) {
                            adapter.publications = publications;
                            adapter.a.b();
                        }
                        // The list is shown: the sync's progress dialog closes and the spinner stops.
                        new DispatchTask(fragment, 21, false).run();
                    }
                });
            }
        });
    }
}
