// Stand-in for protobuf-lite LiteralByteString (Tink shaded) (outside code).
package com.google.crypto.tink.shaded.protobuf;

public class g_2 extends h {
    public final byte[] bytes;

    public g_2(byte[] bytes) {
        this.bytes = bytes;
    }
}
