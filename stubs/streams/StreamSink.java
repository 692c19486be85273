// Stand-in for okio BufferedSink (outside code).
package streams;

public interface StreamSink extends java.io.Closeable {
}
