// Stand-in for a merged-lambda Runnable of a shrunk library copy (outside code).
package tasks;

public class TaggedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaggedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() { }
}
