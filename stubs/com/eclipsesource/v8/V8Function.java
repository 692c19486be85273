// Stand-in for J2V8's com.eclipsesource.v8.V8Function (outside code), handing on to Rhino.
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

/** A JavaScript function of a runtime. */
public class V8Function extends V8Object {

    V8Function(V8 v8, Function function) {
        super(v8, function);
    }

    /** Calls the function with the receiver as {@code this} (the global object when null). */
    public Object call(V8Object receiver, V8Array parameters) {
        Context cx = V8.enter();
        try {
            Scriptable thisObj = receiver == null || receiver.object == null ? v8.scope : receiver.object;
            Object[] args = parameters == null ? new Object[0] : parameters.toJsArgs();
            return v8.toJava(((Function) object).call(cx, v8.scope, thisObj, args));
        } finally {
            Context.exit();
        }
    }
}
