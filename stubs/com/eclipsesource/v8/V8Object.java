// Stand-in for J2V8's com.eclipsesource.v8.V8Object (outside code), handing on to Rhino.
package com.eclipsesource.v8;

import java.lang.reflect.Method;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

/** A JavaScript object of a runtime: properties, functions and Java methods registered on it. */
public class V8Object implements Releasable {
    protected V8 v8;
    Scriptable object;
    private boolean released;

    V8Object() {
    }

    public V8Object(V8 v8) {
        this.v8 = v8;
        Context cx = V8.enter();
        try {
            object = cx.newObject(v8.scope);
        } finally {
            Context.exit();
        }
    }

    V8Object(V8 v8, Scriptable object) {
        this.v8 = v8;
        this.object = object;
    }

    public V8 getRuntime() {
        return v8;
    }

    public boolean isUndefined() {
        return object == null;
    }

    public boolean isReleased() {
        return released;
    }

    @Override
    public void release() {
        // Only sets the flag, so the object stays usable, whereas J2V8 frees its handle and throws
        // IllegalStateException on later use.
        released = true;
    }

    public void close() {
        release();
    }

    public V8Object add(String key, int value) {
        return put(key, value);
    }

    public V8Object add(String key, double value) {
        return put(key, value);
    }

    public V8Object add(String key, boolean value) {
        return put(key, value);
    }

    public V8Object add(String key, String value) {
        return put(key, value);
    }

    public V8Object add(String key, V8Object value) {
        return put(key, value);
    }

    public V8Object addNull(String key) {
        return put(key, null);
    }

    private V8Object put(String key, Object value) {
        Context cx = V8.enter();
        try {
            ScriptableObject.putProperty(object, key, v8.toJs(value));
        } finally {
            Context.exit();
        }
        return this;
    }

    public boolean contains(String key) {
        return ScriptableObject.hasProperty(object, key);
    }

    public String[] getKeys() {
        Object[] ids = object.getIds();
        String[] keys = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            keys[i] = String.valueOf(ids[i]);
        }
        return keys;
    }

    public Object get(String key) {
        Context cx = V8.enter();
        try {
            // A missing or undefined property gives null here, whereas J2V8 returns its Undefined
            // object.
            return v8.toJava(ScriptableObject.getProperty(object, key));
        } finally {
            Context.exit();
        }
    }

    public String getString(String key) {
        // Any value becomes text here, whereas J2V8 throws V8ResultUndefined for a non-string.
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public int getInteger(String key) {
        // A missing property throws NullPointerException and a non-number ClassCastException here,
        // whereas J2V8 throws V8ResultUndefined for both.
        return ((Number) get(key)).intValue();
    }

    public double getDouble(String key) {
        return ((Number) get(key)).doubleValue();
    }

    public boolean getBoolean(String key) {
        // Anything but true gives false here, whereas J2V8 throws V8ResultUndefined for a
        // non-boolean.
        return Boolean.TRUE.equals(get(key));
    }

    public V8Object getObject(String key) {
        Object value = get(key);
        return value instanceof V8Object ? (V8Object) value : null;
    }

    public V8Array getArray(String key) {
        Object value = get(key);
        return value instanceof V8Array ? (V8Array) value : null;
    }

    /** Makes the callback callable from JavaScript as this object's function {@code jsName}. */
    public V8Object registerJavaMethod(final JavaCallback callback, String jsName) {
        return putFunction(jsName, new Bridge(callback, null));
    }

    public V8Object registerJavaMethod(final JavaVoidCallback callback, String jsName) {
        return putFunction(jsName, new Bridge(null, callback));
    }

    /** Makes {@code target.methodName(parameterTypes)} callable from JavaScript as {@code jsName}. */
    public V8Object registerJavaMethod(final Object target, String methodName, String jsName, Class<?>[] parameterTypes) {
        final Method method;
        try {
            method = target.getClass().getMethod(methodName, parameterTypes);
            method.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(e);
        }
        return registerJavaMethod(new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                Object[] args = new Object[parameterTypes.length];
                for (int i = 0; i < args.length; i++) {
                    Object value = i < parameters.length() ? parameters.get(i) : null;
                    args[i] = parameterTypes[i] == String.class && value != null ? value.toString() : value;
                }
                try {
                    return method.invoke(target, args);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }, jsName);
    }

    private V8Object putFunction(String jsName, BaseFunction function) {
        Context cx = V8.enter();
        try {
            ScriptRuntimeHelper.setup(function, v8.scope);
            ScriptableObject.putProperty(object, jsName, function);
        } finally {
            Context.exit();
        }
        return this;
    }

    public Object executeFunction(String name, V8Array parameters) {
        Context cx = V8.enter();
        try {
            Object function = ScriptableObject.getProperty(object, name);
            if (!(function instanceof Function)) {
                throw new IllegalStateException(name + " is not a function");
            }
            Object[] args = parameters == null ? new Object[0] : parameters.toJsArgs();
            return v8.toJava(((Function) function).call(cx, v8.scope, object, args));
        } finally {
            Context.exit();
        }
    }

    public V8Object executeObjectFunction(String name, V8Array parameters) {
        // A result that is not an object gives null here, whereas J2V8 throws V8ResultUndefined.
        Object result = executeFunction(name, parameters);
        return result instanceof V8Object ? (V8Object) result : null;
    }

    public V8Array executeArrayFunction(String name, V8Array parameters) {
        Object result = executeFunction(name, parameters);
        return result instanceof V8Array ? (V8Array) result : null;
    }

    public String executeStringFunction(String name, V8Array parameters) {
        // Any result becomes text here, whereas J2V8 throws V8ResultUndefined for a non-string.
        Object result = executeFunction(name, parameters);
        return result == null ? null : result.toString();
    }

    public void executeVoidFunction(String name, V8Array parameters) {
        executeFunction(name, parameters);
    }

    @Override
    public String toString() {
        Context cx = V8.enter();
        try {
            return Context.toString(object);
        } finally {
            Context.exit();
        }
    }

    /** A JavaScript function that calls a registered Java callback. */
    final class Bridge extends BaseFunction {
        private final JavaCallback callback;
        private final JavaVoidCallback voidCallback;

        Bridge(JavaCallback callback, JavaVoidCallback voidCallback) {
            this.callback = callback;
            this.voidCallback = voidCallback;
        }

        @Override
        public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
            V8Object receiver = thisObj == null ? v8 : (thisObj == v8.scope ? v8 : new V8Object(v8, thisObj));
            V8Array parameters = new V8Array(v8, cx.newArray(v8.scope, args.length));
            for (int i = 0; i < args.length; i++) {
                Object value = args[i] instanceof Wrapper ? ((Wrapper) args[i]).unwrap() : args[i];
                parameters.object.put(i, parameters.object, value);
            }
            if (voidCallback != null) {
                voidCallback.invoke(receiver, parameters);
                return Undefined.instance;
            }
            return v8.toJs(callback.invoke(receiver, parameters));
        }

        @Override
        public int getArity() {
            return 0;
        }
    }

    /** Gives a new function the runtime's Function prototype and scope. */
    static final class ScriptRuntimeHelper {
        static void setup(BaseFunction function, Scriptable scope) {
            function.setParentScope(scope);
            function.setPrototype(ScriptableObject.getFunctionPrototype(scope));
        }
    }
}
