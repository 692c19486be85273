// Stand-in for beacon.ScanRegion (outside code).
package beacon;

public class ScanRegion implements java.io.Serializable {
}
