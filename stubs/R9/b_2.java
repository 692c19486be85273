// Stand-in for the promise library's Promise (R9.b_2, outside code), on the app's BindResult:
// a is done, b is fail, e holds progress callbacks.
package R9;

import app.binding.BindResult;
import app.callback.ErrorCallback;
import app.callback.ResultCallback;

import java.util.ArrayList;

public class b_2 extends BindResult {
    public final ArrayList e = new ArrayList();

    public b_2 a(ResultCallback callback) {
        done(callback);
        return this;
    }

    public b_2 b(ErrorCallback callback) {
        fail(callback);
        return this;
    }
}
