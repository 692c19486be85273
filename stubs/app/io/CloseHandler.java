// Stand-in for java.io.Closeable as used by a shrunk library copy (outside code).
package app.io;

public interface CloseHandler {
    void close();
}
