// Stand-in for task.AsyncResult (outside code).
package task;

public class AsyncResult {
    public <T> T addListener(Object a0, Object a1) { return null; }
}
