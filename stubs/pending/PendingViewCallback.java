// Stand-in for a material list item callback holder (listener, view, item) (outside code).
package pending;

public class PendingViewCallback {
    public Object listener;
    public Object view;
    public Object item;
}
