// Stand-in for the promise library's fail pipe (R9.d_2, outside code): a failure fails the next
// promise too.
package R9;

import app.callback.ErrorCallback;

public class d_2 implements ErrorCallback {
    public final f_2 next;
    public final int kind;

    public d_2(f_2 next, int kind) {
        this.next = next;
        this.kind = kind;
    }

    @Override
    public void onError2(Exception error) {
        next.cancel(error);
    }
}
