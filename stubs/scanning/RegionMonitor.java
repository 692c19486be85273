// Stand-in for scanning.RegionMonitor (outside code).
package scanning;

public class RegionMonitor {
    public <T> T updateInside(Object a0) { return null; }
}
