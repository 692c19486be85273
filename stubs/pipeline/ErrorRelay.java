// Stand-in for an error callback of the AndroidAsync copy (outside code).
package pipeline;

public class ErrorRelay {
    public <T> T onError2(Object a0) { return null; }
}
