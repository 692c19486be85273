// Stand-in for AltBeacon's BeaconManager, as it refreshes its parsers (outside code).
package beacon;

public class ParserHost {
    public void refreshParsers() { }
}
