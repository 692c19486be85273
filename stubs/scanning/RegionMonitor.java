// Stand-in for AltBeacon's MonitoringStatus (updateInside) (outside code).
package scanning;

public class RegionMonitor {
    public <T> T updateInside(Object a0) { return null; }
}
