/*
 * Final builder passing its message to the superclass; VersionedKeyValue's newBuilder and f return
 * one.
 */
package app.keyset;

public final class VersionedKeyBuilder extends com.google.crypto.tink.shaded.protobuf.v_2 {
  public VersionedKeyBuilder(com.google.crypto.tink.shaded.protobuf.x_2 message) {
    super(message);
  }
}
