// Stand-in for pipeline.ErrorRelay (outside code).
package pipeline;

public class ErrorRelay {
    public <T> T onError2(Object a0) { return null; }
}
