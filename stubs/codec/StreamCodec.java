// Stand-in for OkHttp HttpCodec (outside code).
package codec;

public interface StreamCodec {
}
