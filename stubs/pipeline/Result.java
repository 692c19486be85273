// Stand-in for a future of the AndroidAsync copy (setValue, close) (outside code).
package pipeline;

public class Result {
    public <T> T setValue(Object a0) { return null; }
    public <T> T close() { return null; }
}
