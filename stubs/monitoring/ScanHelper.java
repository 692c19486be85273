// Stand-in for AltBeacon's ScanHelper (ranged regions, monitoring status) (outside code).
package monitoring;

public class ScanHelper {
    public Object rangeRegistry;
    public Object monitorState;
    public static void refresh(Object a0) { }
    public Object needsRestore;
    public void restore() { }
    public Object regions() { return null; }
    public <T> T stateFor(Object a0) { return null; }
    public Object context;
    public void save() { }
}
