/*
 * Receives the result of a JavaScript run. For kind 0, it turns the script's returned value into a
 * sorted set of module id strings for a ModuleRequestCallback, and reports a failure to that
 * callback through onError. Other kinds ignore both outcomes.
 */
package js;

import app.bridge.AppHelper;

import com.dratazo.sdk.core.ui.manager.ResultCallback;
import com.eclipsesource.v8.V8Object;

import java.util.Collection;
import java.util.Map;
import java.util.TreeSet;

import modules.ModuleRequestCallback;

/**
 * The answer of a script run by the JavaScript core. Kind 0: the module ids of
 * window.core.getAllResourceUrls go to the module request callback. Other kinds only run the
 * script.
 */
public final class JsCallback extends ResultCallback {
    public final int kind;
    public final Object target;

    public JsCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(V8Object v8Object) {
        if (kind != 0) {
            return;
        }
        ModuleRequestCallback callback = (ModuleRequestCallback) target;
        Object value = v8Object != null ? AppHelper.getV8Value(v8Object) : null;
        // The TreeSet sorts the ids and drops duplicates. A list contributes its non-null elements
        // and a map its keys; any other value, or null, gives an empty set that is still passed
        // on. For example, ["b","a","b"] gives {a, b}.
        TreeSet ids = new TreeSet();
        if (value instanceof Collection) {
            for (Object id : (Collection) value) {
                if (id != null) {
                    ids.add(String.valueOf(id));
                }
            }
        } else if (value instanceof Map) {
            for (Object id : ((Map) value).keySet()) {
                ids.add(String.valueOf(id));
            }
        }
        callback.requestModules(ids);
    }

    @Override
    public void onFailure(Exception exception) {
        if (kind == 0) {
            ((ModuleRequestCallback) target).onError();
        }
    }
}
