/*
 * Callback for a V8Object result. Subclasses must handle success, and a failure is ignored unless
 * onFailure is overridden.
 */
package com.dratazo.sdk.core.ui.manager;

import com.eclipsesource.v8.V8Object;

public abstract class ResultCallback {
    public abstract void onSuccess(V8Object v8Object);

    public void onFailure(Exception exception) {
    }
}
