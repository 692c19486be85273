// Stand-in for AltBeacon's start-up of the scan job's runtime (init) (outside code).
package beacon;

public class BeaconRuntime {
    public static <T> T init(Object a0) { return null; }
}
