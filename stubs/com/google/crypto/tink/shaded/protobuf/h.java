// Stand-in for protobuf-lite ByteString (Tink shaded) (outside code).
package com.google.crypto.tink.shaded.protobuf;

public abstract class h {
    public static final g_2 e = new g_2(new byte[0]);

    public static g_2 g(int offset, int size, byte[] bytes) {
        byte[] copy = new byte[size];
        System.arraycopy(bytes, offset, copy, 0, size);
        return new g_2(copy);
    }
}
