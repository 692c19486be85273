// Stand-in for a merged-lambda future listener of a shrunk library copy (outside code).
package listeners;

public class ResultListener implements Runnable {
    public final int kind;
    public final Object owner;

    public ResultListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public void onResult(Object value) { }

    @Override
    public void run() { }
}
