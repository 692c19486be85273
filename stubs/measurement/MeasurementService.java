// Stand-in for Play services measurement's service interface (bundle event, trigger URIs) (outside code).
package measurement;

public class MeasurementService {
    public <T> T bundleEvent(Object a0, Object a1) throws android.os.RemoteException { return null; }
    public <T> T getTriggerUris(Object a0, Object a1) throws android.os.RemoteException { return null; }
}
