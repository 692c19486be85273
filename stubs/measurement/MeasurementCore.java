// Stand-in for Play services measurement's core (clock, event factory, logEvent) (outside code).
package measurement;

public class MeasurementCore {
    public <T> T clock() { return null; }
    public <T> T logEvent(Object a0, Object a1) { return null; }
    public <T> T eventFactory() { return null; }
}
