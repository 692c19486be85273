// Stand-in for coordinator.ChildLayoutParams (outside code).
package coordinator;

public class ChildLayoutParams {
    public Object behavior;
}
