// Stand-in for pipeline.Result (outside code).
package pipeline;

public class Result {
    public <T> T setValue(Object a0) { return null; }
    public <T> T close() { return null; }
}
