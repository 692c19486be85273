/*
 * Final builder whose constructor passes its message to the superclass; VersionedKeySize's f
 * returns one.
 */
package app.keyset;

public final class KeySizeBuilder extends com.google.crypto.tink.shaded.protobuf.v_2 {
  public KeySizeBuilder(com.google.crypto.tink.shaded.protobuf.x_2 message) {
    super(message);
  }
}
