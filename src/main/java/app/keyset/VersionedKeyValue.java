/*
 * Message with an int version as field 1 and a key value as field 3, with getters for both. Static
 * helpers reset the version and store the key value on a given message. A single default instance,
 * made and registered with the superclass when the class loads, backs parseFrom, newBuilder and
 * each branch of f. Among those branches are a VersionedKeyBuilder and a parser that is created
 * once and then shared.
 */
package app.keyset;

public final class VersionedKeyValue extends com.google.crypto.tink.shaded.protobuf.x_2 {
  public static final int VERSION_FIELD_NUMBER = 1;
  private int version_;

  public final int getVersion() {
    return version_;
  }

  /**
   * Static, so the caller names the message to change; 0 is the same value a fresh instance holds.
   */
  public static void clearVersion(VersionedKeyValue message) {
    message.version_ = 0;
  }

  /**
   * No field numbered 2 is declared in this message; the key value takes 3.
   */
  public static final int KEY_VALUE_FIELD_NUMBER = 3;
  /**
   * Starts as the shared h.e value, so a fresh message returns that from getKeyValue rather than
   * null.
   */
  private com.google.crypto.tink.shaded.protobuf.h keyValue_ = com.google.crypto.tink.shaded.protobuf.h.e;

  public final com.google.crypto.tink.shaded.protobuf.h getKeyValue() {
    return keyValue_;
  }

  /**
   * Stores the given reference directly, with no null check.
   */
  public static void setKeyValue(VersionedKeyValue message, com.google.crypto.tink.shaded.protobuf.g_2 value) {
    message.keyValue_ = value;
  }

  public static VersionedKeyValue parseFrom(
      com.google.crypto.tink.shaded.protobuf.h data,
      com.google.crypto.tink.shaded.protobuf.p_2 extensionRegistry)
      throws com.google.crypto.tink.shaded.protobuf.D_2 {
    return (VersionedKeyValue) com.google.crypto.tink.shaded.protobuf.x_2.j(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  /**
   * The cast holds only while the default instance's e yields a VersionedKeyBuilder, the type f
   * builds for case 4.
   */
  public static VersionedKeyBuilder newBuilder() {
    return (VersionedKeyBuilder) DEFAULT_INSTANCE.e();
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
        // These strings must stay equal to the private field names version_ and keyValue_.
        Object[] objects = new Object[] {
          "version_",
          "keyValue_",
        };
        String info =
            "";
        return new com.google.crypto.tink.shaded.protobuf.a0_2(DEFAULT_INSTANCE, info, objects);
      case 3:
        return new VersionedKeyValue();
      case 4:
        return new VersionedKeyBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        // Double-checked locking on the volatile PARSER: at most one parser is created, even under
        // concurrent calls.
        com.google.crypto.tink.shaded.protobuf.W_2 parser = PARSER;
        if (parser == null) {
          synchronized (VersionedKeyValue.class) {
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
   * Set in the static block during class initialisation, before parseFrom, newBuilder or f can use
   * it.
   */
  private static final VersionedKeyValue DEFAULT_INSTANCE;
  static {
    VersionedKeyValue defaultInstance = new VersionedKeyValue();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.crypto.tink.shaded.protobuf.x_2.l(
      VersionedKeyValue.class, defaultInstance);
  }

  private static volatile com.google.crypto.tink.shaded.protobuf.W_2 PARSER;

}
