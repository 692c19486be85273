// Stand-in for header.ErrorSink (outside code).
package header;

public class ErrorSink {
    public <T> T onError(Object a0) { return null; }
}
