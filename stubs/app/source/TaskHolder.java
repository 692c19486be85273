// Stand-in for a library's holder of a completable task (outside code).
package app.source;

public class TaskHolder {
    public app.executor.CompletableTask task;
}
