// Stand-in for the HTTP client's cancellable call (outside code).
package transfer;

import java.util.concurrent.Future;

public class DownloadCall {
    public volatile boolean cancelled;
    public Future<?> future;

    public boolean cancel() {
        cancelled = true;
        return future == null || future.cancel(true);
    }
}
