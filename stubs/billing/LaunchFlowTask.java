// Stand-in for Play Billing's launch-billing-flow task (outside code).
package billing;

public class LaunchFlowTask {
    public LaunchFlowTask(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) { }
    public LaunchFlowTask() { }
}
