// Stand-in for androidx core's ListViewAutoScrollHelper scroll runnable (outside code).
package scroll;

public class ScrollFling {
    public boolean running;
    public boolean pendingStart;
    public scroll.FlingState state;
    public boolean canScroll() { return false; }
    public boolean pendingCancel;
    public android.view.View view;
    public android.widget.AbsListView listScroller;
}
