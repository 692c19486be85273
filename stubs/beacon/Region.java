// Stand-in for beacon.Region (outside code).
package beacon;

public class Region {
}
