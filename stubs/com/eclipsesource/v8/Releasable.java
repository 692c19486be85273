// Stand-in for J2V8's com.eclipsesource.v8.Releasable (outside code).
package com.eclipsesource.v8;

public interface Releasable {
    void release();
}
