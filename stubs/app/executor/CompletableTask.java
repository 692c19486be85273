// Stand-in for a library's completable task (complete, fail) (outside code).
package app.executor;

public class CompletableTask {
    public void complete(Object a0) { }
    public void fail(Object a0) { }
}
