// Stand-in for protobuf-lite DefaultInstanceBasedParser (Tink shaded) (outside code).
package com.google.crypto.tink.shaded.protobuf;

public class w_2 extends W_2 {
}
