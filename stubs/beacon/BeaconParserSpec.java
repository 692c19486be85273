// Stand-in for AltBeacon's BeaconParser (h = setBeaconLayout) (outside code).
package beacon;

public class BeaconParserSpec {
    public Object layout;

    /** setBeaconLayout. */
    public BeaconParserSpec h(String beaconLayout) {
        this.layout = beaconLayout;
        return this;
    }
    public <T> T parse(Object a0, Object a1, Object a2, Object a3) { return null; }
}
