// Stand-in for a merged-lambda result listener of a shrunk library copy (outside code).
package results;

public class ResultCallback {
    public final int kind;
    public final Object owner;

    public ResultCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public void onResult(Object value) { }
    public void onResult(Object value, Object extra) { }
}
