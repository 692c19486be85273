// Stand-in for Fotoapparat's PendingResult (outside code): a future result of a camera session and the
// executor its follow-up work runs on.
package app.result;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PendingResult {
    public static final Executor sharedExecutor = Executors.newSingleThreadExecutor();

    public final Future future;
    public final Object session;
    public final Executor executor = sharedExecutor;

    public PendingResult(Future future, Object session) {
        this.future = future;
        this.session = session;
    }
}
