// Stand-in for engine.io Transport (outside code).
package app.dispatch;

public class PacketDispatcher {
    public int state;
    public boolean opened;

    public void dispatch(String event, Object... args) { }
}
