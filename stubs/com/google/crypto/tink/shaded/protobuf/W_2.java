// Stand-in for protobuf-lite Parser (Tink shaded) (outside code).
package com.google.crypto.tink.shaded.protobuf;

public abstract class W_2 {
}
