package scriptcallbacks;

import com.dratazo.sdk.core.ui.manager.ResultCallback;
import com.eclipsesource.v8.V8Object;

/** The ignored result of a script run for a world (kind 4). */
public class ScriptCallback extends ResultCallback {
    public final int kind;
    public final Object owner;

    public ScriptCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onSuccess(V8Object result) { }
}
