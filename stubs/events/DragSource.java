// Stand-in for events.DragSource (outside code).
package events;

public class DragSource {
    public <T> T emit(Object a0, Object a1) { return null; }
}
