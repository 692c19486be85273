/*
 * Final builder type whose one constructor passes the given message to its superclass.
 */
package app.keyset;

public final class KeyValueBuilder extends com.google.crypto.tink.shaded.protobuf.v_2 {
  public KeyValueBuilder(com.google.crypto.tink.shaded.protobuf.x_2 message) {
    super(message);
  }
}
