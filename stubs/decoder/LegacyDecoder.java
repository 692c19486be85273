// Stand-in for Kotlin platform implementation (outside code).
package decoder;

public class LegacyDecoder extends Decoder {
}
