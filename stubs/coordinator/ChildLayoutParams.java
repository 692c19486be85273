// Stand-in for androidx CoordinatorLayout.LayoutParams (behavior) (outside code).
package coordinator;

public class ChildLayoutParams {
    public Object behavior;
}
