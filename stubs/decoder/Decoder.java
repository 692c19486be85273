// Stand-in for Kotlin platform implementation (outside code).
package decoder;

public abstract class Decoder {
}
