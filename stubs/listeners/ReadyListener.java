// Stand-in for listeners.ReadyListener (outside code).
package listeners;

public class ReadyListener {
    public <T> T onChanged(Object a0) { return null; }
}
