// Stand-in for protobuf-lite GeneratedMessageLite.Builder (Tink shaded) (outside code).
package com.google.crypto.tink.shaded.protobuf;

public class v_2 {
    public final x_2 d;
    public x_2 e;

    public v_2(x_2 defaultInstance) {
        this.d = defaultInstance;
        this.e = (x_2) defaultInstance.f(4);
    }

    /** Makes the message being built ready for changes. */
    public final void c() {
    }

    /** Builds the message. */
    public final x_2 a() {
        return e;
    }
}
