// Stand-in for J2V8's com.eclipsesource.v8.JavaVoidCallback (outside code).
package com.eclipsesource.v8;

public interface JavaVoidCallback {
    void invoke(V8Object receiver, V8Array parameters);
}
