// Stand-in for a pending-runnable holder of a shrunk library copy (outside code).
package activity;

public class PendingRunnableHolder {
    public Runnable pending;
}
