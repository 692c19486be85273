// Stand-in for beacon.BeaconRuntime (outside code).
package beacon;

public class BeaconRuntime {
    public static <T> T init(Object a0) { return null; }
}
