// Stand-in for a library runnable that hands a future's result on (outside code).
package results;

public class ResultHandler {
    public ResultHandler(Object a0, Object a1, Object a2) { }
    public ResultHandler() { }
}
