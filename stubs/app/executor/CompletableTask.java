// Stand-in for app.executor.CompletableTask (outside code).
package app.executor;

public class CompletableTask {
    public void complete(Object a0) { }
    public void fail(Object a0) { }
}
