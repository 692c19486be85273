// Stand-in for okio BufferedSource (outside code).
package streams;

public interface StreamSource extends java.io.Closeable {
}
