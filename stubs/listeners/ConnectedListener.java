// Stand-in for listeners.ConnectedListener (outside code).
package listeners;

public class ConnectedListener {
    public <T> T onChanged(Object a0) { return null; }
}
