// Stand-in for a library progress callback (app.task.ProgressListener, outside code).
package app.task;

public interface ProgressListener {
    void onProgress(int progress);
}
