package app.publications;

import app.tasks.TaskRunner;

import com.dratazo.sdk.external.PSCHelper;

public final class PublicationsFilterTask implements Runnable {
    public final PublicationsReloadTask task;

    public PublicationsFilterTask(PublicationsReloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        PublicationsAdapter adapter = this.task.adapter;

        // Runs on a background thread. It sorts the full channel list without the stored filters,
        // and the UI step is posted only after the field is set.
        adapter.publications = PublicationsAdapter.filterAndSort(adapter, false);

        PSCHelper.THREAD().runOnUiThread(new TaskRunner(25,this));
    }
}
