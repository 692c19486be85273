// Stand-in for J2V8's com.eclipsesource.v8.V8Array (outside code), handing on to Rhino.
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/** A JavaScript array of a runtime. */
public class V8Array extends V8Object {

    public V8Array(V8 v8) {
        super(v8, newArray(v8));
    }

    V8Array(V8 v8, Scriptable array) {
        super(v8, array);
    }

    private static Scriptable newArray(V8 v8) {
        Context cx = V8.enter();
        try {
            return cx.newArray(v8.scope, 0);
        } finally {
            Context.exit();
        }
    }

    public int length() {
        Object length = object.get("length", object);
        return length instanceof Number ? ((Number) length).intValue() : 0;
    }

    public Object get(int index) {
        Context cx = V8.enter();
        try {
            Object value = object.get(index, object);
            return v8.toJava(value == Scriptable.NOT_FOUND ? null : value);
        } finally {
            Context.exit();
        }
    }

    public String getString(int index) {
        Object value = get(index);
        // Any item becomes text here, whereas J2V8 throws V8ResultUndefined for a non-string.
        return value == null ? null : value.toString();
    }

    public int getInteger(int index) {
        // A missing item throws NullPointerException and a non-number ClassCastException here,
        // whereas J2V8 throws V8ResultUndefined for both.
        return ((Number) get(index)).intValue();
    }

    public double getDouble(int index) {
        return ((Number) get(index)).doubleValue();
    }

    public boolean getBoolean(int index) {
        // Any item other than true gives false here, whereas J2V8 throws V8ResultUndefined for a
        // non-boolean.
        return Boolean.TRUE.equals(get(index));
    }

    public V8Object getObject(int index) {
        Object value = get(index);
        return value instanceof V8Object ? (V8Object) value : null;
    }

    public V8Array getArray(int index) {
        Object value = get(index);
        return value instanceof V8Array ? (V8Array) value : null;
    }

    public V8Array push(int value) {
        return append(value);
    }

    public V8Array push(double value) {
        return append(value);
    }

    public V8Array push(boolean value) {
        return append(value);
    }

    public V8Array push(String value) {
        return append(value);
    }

    public V8Array push(V8Object value) {
        return append(value);
    }

    public V8Array push(Object value) {
        return append(value);
    }

    public V8Array pushNull() {
        return append(null);
    }

    private V8Array append(Object value) {
        Context cx = V8.enter();
        try {
            object.put(length(), object, v8.toJs(value));
        } finally {
            Context.exit();
        }
        return this;
    }

    Object[] toJsArgs() {
        int n = length();
        Object[] args = new Object[n];
        for (int i = 0; i < n; i++) {
            Object value = object.get(i, object);
            args[i] = value == Scriptable.NOT_FOUND ? null : value;
        }
        return args;
    }
}
