// Stand-in for Tink CryptoFormat (outside code).
package primitives;

public final class OutputPrefixes {
    public static final byte[] EMPTY_PREFIX = new byte[0];
}
