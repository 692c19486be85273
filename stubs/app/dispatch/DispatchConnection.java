// Stand-in for an AndroidAsync/WebSocket connection's state holder (outside code).
package app.dispatch;

public class DispatchConnection {
    public int state;
    public boolean draining;
    public boolean closed;

    public void changeState(String state) { }
}
