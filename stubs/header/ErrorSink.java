// Stand-in for the AndroidAsync copy's error callback (onError) (outside code).
package header;

public class ErrorSink {
    public <T> T onError(Object a0) { return null; }
}
