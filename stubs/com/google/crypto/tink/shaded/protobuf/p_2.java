// Stand-in for protobuf-lite ExtensionRegistryLite (Tink shaded) (outside code).
package com.google.crypto.tink.shaded.protobuf;

public class p_2 {
    private static final p_2 EMPTY = new p_2();

    public static p_2 a() {
        return EMPTY;
    }
}
