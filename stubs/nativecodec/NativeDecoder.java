// Stand-in for Kotlin platform implementation (outside code).
package nativecodec;

public class NativeDecoder extends decoder.Decoder {
    public NativeDecoder(int kind) {
    }
}
