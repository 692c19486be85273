/*
 * UI-thread Runnable that applies one int to a ProgressActivity: type 0 uses it as the overlay
 * visibility, and any other type uses it as the progress bar's progress.
 */
package app.progress;

public final class ProgressUpdater implements Runnable {
    public final int value;

    public final ProgressActivity activity;
    public final int type;

    /**
     * The argument order is activity, value, type, so new ProgressUpdater(a, 4, 0) hides the
     * overlay.
     */
    public ProgressUpdater(ProgressActivity progressActivity, int i, int i2) {
        this.type = i2;
        this.activity = progressActivity;
        this.value = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.value;
        ProgressActivity progressActivity = this.activity;
        switch (this.type) {
            case 0:
                progressActivity.overlay.setVisibility(i);
                return;
            default:
                progressActivity.progressBar.setProgress(i);
                return;
        }
    }
}
