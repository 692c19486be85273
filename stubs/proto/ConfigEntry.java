// Stand-in for Tink proto KeyTypeEntry (outside code).
package proto;

public final class ConfigEntry {
    public static final int CONFIG_NAME_FIELD_NUMBER = 5;
}
