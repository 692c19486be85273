// Stand-in for Play services measurement's event factory (outside code).
package measurement;

public class EventFactory {
    public <T> T createEvent(Object a0, Object a1, Object a2, Object a3, Object a4) { return null; }
}
