// Stand-in for a merged-lambda job Runnable of a shrunk library copy (outside code).
package app.dispatch2;

public class JobRunnable implements Runnable {
    public final int kind;
    public final Object job;

    public JobRunnable(int kind, Object job) {
        this.kind = kind;
        this.job = job;
    }

    @Override
    public void run() { }
}
