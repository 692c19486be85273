// Stand-in for Kotlin platform implementations base (outside code).
package codecbase;

public abstract class CodecProviderBase {
    public CodecProviderBase(int kind) {
    }

    public abstract decoder.Decoder createDecoder();
}
