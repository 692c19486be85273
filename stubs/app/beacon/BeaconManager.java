// Stand-in for AltBeacon BeaconManager (outside code).
package app.beacon;

import android.os.RemoteException;

public class BeaconManager {
    public boolean syncPending;

    public void send(int what, Object data) throws RemoteException { }
}
