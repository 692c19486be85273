// Stand-in for J2V8's com.eclipsesource.v8.V8 runtime (outside code), handing on to Rhino, which runs
// in plain Java on every processor.
package com.eclipsesource.v8;

import java.util.List;
import java.util.Map;

import org.mozilla.javascript.ConsString;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

/** A JavaScript runtime: its global object, on which scripts run and functions are registered. */
public class V8 extends V8Object {
    private static final ContextFactory FACTORY = new ContextFactory() {
        @Override
        protected void onContextCreated(Context cx) {
            super.onContextCreated(cx);
            cx.setLanguageVersion(Context.VERSION_ES6);
            cx.setOptimizationLevel(-1);
        }
    };

    final ScriptableObject scope;
    private boolean releasedRuntime;

    private V8(String globalAlias) {
        Context cx = enter();
        try {
            scope = cx.initStandardObjects();
            if (globalAlias != null) {
                ScriptableObject.putProperty(scope, globalAlias, scope);
            }
        } finally {
            Context.exit();
        }
        this.v8 = this;
        this.object = scope;
    }

    static Context enter() {
        return FACTORY.enterContext();
    }

    public static V8 createV8Runtime() {
        return new V8(null);
    }

    public static V8 createV8Runtime(String globalAlias) {
        return new V8(globalAlias);
    }

    public Object executeScript(String script) {
        return executeScript(script, "script", 0);
    }

    /**
     * No thread lock is taken, so any thread may call in, unlike J2V8, which throws when a thread
     * that does not hold the runtime's lock calls it.
     */
    public Object executeScript(String script, String scriptName, int lineNumber) {
        Context cx = enter();
        try {
            // Script errors surface as Rhino exceptions here, not as J2V8's
            // V8ScriptExecutionException.
            return toJava(cx.evaluateString(scope, script, scriptName, lineNumber + 1, null));
        } finally {
            Context.exit();
        }
    }

    public void executeVoidScript(String script) {
        executeScript(script);
    }

    public String executeStringScript(String script) {
        // Any value becomes text here, whereas J2V8 throws V8ResultUndefined when the result is
        // not a string.
        Object result = executeScript(script);
        return result == null ? null : result.toString();
    }

    public V8Object executeObjectScript(String script) {
        Object result = executeScript(script);
        return result instanceof V8Object ? (V8Object) result : null;
    }

    public V8Array executeArrayScript(String script) {
        Object result = executeScript(script);
        return result instanceof V8Array ? (V8Array) result : null;
    }

    /**
     * Nothing is freed and leaks are not checked, whereas J2V8 given true throws
     * IllegalStateException while objects are still unreleased.
     */
    public void release(boolean reportMemoryLeaks) {
        releasedRuntime = true;
        super.release();
    }

    @Override
    public boolean isReleased() {
        return releasedRuntime;
    }

    /** JavaScript value to the Java value J2V8 hands out. */
    Object toJava(Object value) {
        // JavaScript undefined becomes null here, whereas J2V8 hands out its Undefined object.
        if (value == null || value instanceof Undefined || value == Scriptable.NOT_FOUND) {
            return null;
        }
        if (value instanceof Wrapper) {
            return ((Wrapper) value).unwrap();
        }
        if (value instanceof ConsString || value instanceof CharSequence) {
            return value.toString();
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE && !(d == 0 && 1 / d < 0)) {
                return (int) d;
            }
            return d;
        }
        if (value instanceof Function) {
            return new V8Function(this, (Function) value);
        }
        if (value instanceof NativeArray) {
            return new V8Array(this, (NativeArray) value);
        }
        if (value == scope) {
            return this;
        }
        if (value instanceof Scriptable) {
            return new V8Object(this, (Scriptable) value);
        }
        return value;
    }

    /** Java value to the JavaScript value. */
    Object toJs(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof V8Object) {
            return ((V8Object) value).object;
        }
        if (value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Map) {
            return com.eclipsesource.v8.utils.V8ObjectUtils.toV8Object(this, (Map) value).object;
        }
        if (value instanceof List) {
            return com.eclipsesource.v8.utils.V8ObjectUtils.toV8Array(this, (List) value).object;
        }
        Context cx = enter();
        try {
            return Context.javaToJS(value, scope);
        } finally {
            Context.exit();
        }
    }
}
