// Stand-in for a shrunk merged runnable of the map SDK copy (outside code). Kind 7 is the tile grid's delayed
// redraw tick: tiles are drawn from the memory cache on the map view's next draw, so nothing is left to do here.
package dispatch;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
    }
}
