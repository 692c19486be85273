// Stand-in for a merged-lambda Runnable of socket.io-client (outside code).
package app.wrapper;

public class WrappedTask implements Runnable {
    public final int kind;
    public final Object target;

    public WrappedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() { }
}
