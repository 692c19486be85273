// Stand-in for a library's Boolean change listener (onChanged) (outside code).
package listeners;

public class ReadyListener {
    public <T> T onChanged(Object a0) { return null; }
}
