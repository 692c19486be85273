package app.media;

// Resyncs the map widget of a MapLoadTask whenever the map scrolls or zooms
public final class RedrawListener implements a5.a_2 {
    public final MapLoadTask loadTask;

    public RedrawListener(MapLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public final void a(a5.b_2 scrollEvent) {
        // Scroll and zoom trigger the same sync; the event contents are not read.
        this.loadTask.view.syncProgress(true, false);
    }

    @Override
    public final void b(a5.c_2 zoomEvent) {
        this.loadTask.view.syncProgress(true, false);
    }
}
