// Stand-in for androidx DiffUtil.DiffResult (outside code, shrunk copy z0.k_2).
package z0;

public class k_2 {
    /** dispatchUpdatesTo(adapter): the changes are shown by binding the adapter again. */
    public void a(Object adapter) {
        if (adapter instanceof G_2) {
            ((G_2) adapter).a.b();
        }
    }
}
