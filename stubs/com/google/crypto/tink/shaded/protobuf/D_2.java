// Stand-in for protobuf-lite InvalidProtocolBufferException (Tink shaded) (outside code).
package com.google.crypto.tink.shaded.protobuf;

public class D_2 extends java.io.IOException {
    public D_2(String message) {
        super(message);
    }
}
