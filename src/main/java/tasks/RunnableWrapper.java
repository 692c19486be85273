package tasks;

/**
 * Kind 1: runs the wrapped task where it is posted (the main looper).
 */
public final class RunnableWrapper implements Runnable {
    public final Runnable task;
    public final int kind;

    public RunnableWrapper(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            task.run();
        }
    }
}
