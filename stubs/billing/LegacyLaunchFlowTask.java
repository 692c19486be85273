// Stand-in for Play Billing's legacy buy-intent task (outside code).
package billing;

public class LegacyLaunchFlowTask {
    public LegacyLaunchFlowTask(Object a0, Object a1, Object a2, Object a3) { }
    public LegacyLaunchFlowTask() { }
}
