// Stand-in for Tink OutputPrefixType (outside code).
package proto;

public enum PrefixType {
    UNKNOWN_PREFIX, TINK, LEGACY, RAW, CRUNCHY
}
