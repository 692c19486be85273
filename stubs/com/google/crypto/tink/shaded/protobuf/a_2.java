// Stand-in for protobuf-lite AbstractMessageLite (Tink shaded) (outside code).
package com.google.crypto.tink.shaded.protobuf;

public abstract class a_2 {
}
