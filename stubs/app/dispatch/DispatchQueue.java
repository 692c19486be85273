// Stand-in for an engine.io transport's drain state (outside code).
package app.dispatch;

public class DispatchQueue {
    public boolean draining;

    public void changeState(String state) { }
}
