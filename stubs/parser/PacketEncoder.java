// Stand-in for engine.io-client's packet parser, decoding text and binary packets (outside code).
package parser;

public class PacketEncoder {
    public static <T> T fromText(Object a0, Object a1) { return null; }
    public static <T> T fromBytes(Object a0) { return null; }
}
