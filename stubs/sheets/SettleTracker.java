// Stand-in for material SideSheetBehavior's settle runnable state (outside code).
package sheets;

public class SettleTracker {
    public boolean settlePosted;
    public Object behavior;
    public int targetState;

    public void continueSettling(int state) { }
}
