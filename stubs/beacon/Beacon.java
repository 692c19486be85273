// Stand-in for AltBeacon's Beacon (outside code, renamed copy): service UUID typeCode, beacon type code extra,
// Bluetooth name, identifiers (BeaconId) and the estimated distance in metres.
package beacon;

import java.util.ArrayList;
import java.util.List;

public class Beacon {
    public int typeCode;
    public int extra;
    public String name;
    public List identifiers = new ArrayList();
    public double distance = -1.0d;

    public double getDistance() {
        return distance;
    }
}
