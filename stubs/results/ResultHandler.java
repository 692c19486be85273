// Stand-in for results.ResultHandler (outside code).
package results;

public class ResultHandler {
    public ResultHandler(Object a0, Object a1, Object a2) { }
    public ResultHandler() { }
}
