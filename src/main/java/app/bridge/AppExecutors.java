package app.bridge;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * App-wide executors for background work and main-thread dispatch.
 * Uses a shared scheduled pool sized to the CPU count for general background
 * tasks, a single-thread scheduled executor, AsyncTask's serial executor for
 * ordered work, and a Handler for main-thread callbacks.
 */
public abstract class AppExecutors {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ScheduledExecutorService workerPool =
        Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors());
    public static final ScheduledExecutorService serialPool;
    public static volatile Thread mainThread;

    static {
        NamedThreadFactory threadFactory = new NamedThreadFactory();
        threadFactory.name = "single";
        threadFactory.threadNo = 1;
        // Priority 10 is Thread.MAX_PRIORITY. The single thread runs scheduled tasks one at a
        // time, in submission order.
        threadFactory.priority = 10;
        serialPool = Executors.newSingleThreadScheduledExecutor(threadFactory);
    }

    public static void execute(Runnable command) {
        workerPool.execute(command);
    }

    public static void runOnMainThread(Runnable runnable) {
        // The main thread is looked up on first use and cached. The field is volatile so other
        // threads see it once it is set.
        if (mainThread == null) {
            mainThread = Looper.getMainLooper().getThread();
        }
        // On the main thread the runnable runs synchronously before this returns. On any other
        // thread it is queued and runs later.
        if (Thread.currentThread() == mainThread) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void executeSerial(Runnable runnable) {
        AsyncTask.SERIAL_EXECUTOR.execute(runnable);
    }
}
