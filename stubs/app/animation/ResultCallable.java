// Stand-in for Fotoapparat's result transform (outside code): kind 1 saves the pending photo to the file.
package app.animation;

import app.output.FileCallback;
import app.result.PendingResult;

import java.util.concurrent.Callable;

public class ResultCallable implements Callable<Object> {
    public final PendingResult result;
    public final int kind;
    public final FileCallback callback;

    public ResultCallable(PendingResult result, int kind, FileCallback callback) {
        this.result = result;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public Object call() throws Exception {
        this.callback.save((byte[]) this.result.future.get());
        return kotlin.Unit.INSTANCE;
    }
}
