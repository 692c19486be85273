// Stand-in for app.source.TaskHolder (outside code).
package app.source;

public class TaskHolder {
    public app.executor.CompletableTask task;
}
