package http;

import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;

import java.util.List;
import java.util.Map;

/**
 * A script-side request object: values are set on it as properties, and invoke calls its handler
 * of that name (for example "open").
 */
public final class Request {
    public final V8Object object;
    public int state;
    public boolean ready;

    public Request(V8Object object) {
        this.object = object;
    }

    public final void put(String key, Object value) {
        if (value instanceof Map) {
            object.add(key, V8ObjectUtils.toV8Object(object.getRuntime(), (Map) value));
        } else if (value instanceof List) {
            object.add(key, V8ObjectUtils.toV8Array(object.getRuntime(), (List) value));
        } else if (value == null) {
            object.addNull(key);
        } else {
            object.add(key, String.valueOf(value));
        }
    }

    public final void invoke(String name) {
        object.add("readyState", state);
        object.executeVoidFunction(name, null);
    }
}
