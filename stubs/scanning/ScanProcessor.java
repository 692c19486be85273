// Stand-in for AltBeacon ScanHelper's ScanProcessor (outside code).
package scanning;

public class ScanProcessor {
    public Object parsers;
    public Object scanner;
    public Object packetTracker;
    public Object extraDataFilter;
    public Object monitor;
    public Object rangedRegions;
}
