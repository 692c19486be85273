// Stand-in for AltBeacon's Region (outside code).
package beacon;

public class Region {
}
