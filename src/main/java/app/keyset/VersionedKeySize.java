/*
 * Message with an int version as field 1 and an int key size as field 2, of which only the key
 * size has a getter. A single default instance is made and registered with the superclass when the
 * class loads. parseFrom starts from that instance, and f returns it or builds on it in its
 * branches, among them a KeySizeBuilder and a parser that is created once and then shared.
 */
package app.keyset;

public final class VersionedKeySize extends com.google.crypto.tink.shaded.protobuf.x_2 {
  public static final int VERSION_FIELD_NUMBER = 1;
  // read through the message info by its field name
  private int version_;

  public static final int KEY_SIZE_FIELD_NUMBER = 2;
  private int keySize_;

  public final int getKeySize() {
    return keySize_;
  }

  public static VersionedKeySize parseFrom(
      com.google.crypto.tink.shaded.protobuf.h data,
      com.google.crypto.tink.shaded.protobuf.p_2 extensionRegistry)
      throws com.google.crypto.tink.shaded.protobuf.D_2 {
    // Hands the default instance, the data and the registry to the superclass's static j and casts
    // what it returns.
    return (VersionedKeySize) com.google.crypto.tink.shaded.protobuf.x_2.j(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object f(int method) {
    // Branches on what util.StateMapper.toState returns for method; any other result ends in
    // UnsupportedOperationException.
    switch (util.StateMapper.toState(method)) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        // These strings must stay equal to the private field names, because the fields are read by
        // name.
        Object[] objects = new Object[] {
          "version_",
          "keySize_",
        };
        String info =
            "";
        return new com.google.crypto.tink.shaded.protobuf.a0_2(DEFAULT_INSTANCE, info, objects);
      case 3:
        return new VersionedKeySize();
      case 4:
        return new KeySizeBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        // Double-checked locking: the volatile PARSER is read once without the lock and again
        // under the class lock, so concurrent callers create at most one parser and all get the
        // same one.
        com.google.crypto.tink.shaded.protobuf.W_2 parser = PARSER;
        if (parser == null) {
          synchronized (VersionedKeySize.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new com.google.crypto.tink.shaded.protobuf.w_2();
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    throw new UnsupportedOperationException();
  }


  /**
   * Set in the static block during class initialisation, before parseFrom or f can reach it.
   */
  private static final VersionedKeySize DEFAULT_INSTANCE;
  static {
    VersionedKeySize defaultInstance = new VersionedKeySize();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.crypto.tink.shaded.protobuf.x_2.l(
      VersionedKeySize.class, defaultInstance);
  }

  private static volatile com.google.crypto.tink.shaded.protobuf.W_2 PARSER;

}
