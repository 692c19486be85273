// Stand-in for a queued step of the shrunk camera library (outside code): kind 19 waits for the
// pending result and hands its value to the callback on the main thread.
package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import app.result.PendingResult;

import kotlin.jvm.functions.Function1;

public class QueuedTask implements Runnable {
    public final PendingResult pending;
    public final Function1 callback;
    public final int kind;
    public final boolean flag;

    public QueuedTask(PendingResult pending, Function1 callback, int kind, boolean flag) {
        this.pending = pending;
        this.callback = callback;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (this.kind != 19) {
            return;
        }
        final Object value;
        try {
            value = this.pending.future.get();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.invoke(value);
            }
        });
    }
}
