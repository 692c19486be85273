package app.publications;

import app.tasks.TaskRunner;

import com.dratazo.sdk.external.PSCHelper;

import java.util.List;

public final class PublicationsFilterTask implements Runnable {
    public final PublicationsReloadTask task;

    public PublicationsFilterTask(PublicationsReloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        final PublicationsAdapter adapter = this.task.adapter;

        // Runs on a background thread. It sorts the full channel list without the stored filters,
        // and the field is set on the UI thread right before the UI step runs.
        final List publications = PublicationsAdapter.filterAndSort(adapter, false);

        PSCHelper.THREAD().runOnUiThread(() -> {
            adapter.publications = publications;
            new TaskRunner(25, this).run();
        });
    }
}
