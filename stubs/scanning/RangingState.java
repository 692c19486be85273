// Stand-in for AltBeacon's RangeState (addBeacon) (outside code).
package scanning;

public class RangingState {
    public <T> T addBeacon(Object a0) { return null; }
}
