// Stand-in for the promise library's done pipe (R9.e_2, outside code): when the promise is done,
// runs the next tile task and settles the next promise with its outcome.
package R9;

import app.callback.ResultCallback;
import app.tiles.TileTask;

public class e_2 implements ResultCallback {
    public final f_2 next;
    public final int kind;
    public final Object task;

    public e_2(f_2 next, int kind, Object task) {
        this.next = next;
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void onResult(Object result) {
        b_2 promise = ((TileTask) task).execute();
        promise.a(next::complete);
        promise.b(next::cancel);
    }
}
