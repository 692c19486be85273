// Stand-in for pending.PendingViewCallback (outside code).
package pending;

public class PendingViewCallback {
    public Object listener;
    public Object view;
    public Object item;
}
