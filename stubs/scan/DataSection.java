// Stand-in for AltBeacon's advertisement data section (outside code).
package scan;

public class DataSection {
    public int endIndex;
    public int type;
    public int length;
    public int startIndex;
}
