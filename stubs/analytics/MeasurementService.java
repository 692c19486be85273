// Stand-in for Firebase Analytics' measurement service interface (getAppInstanceId) (outside code).
package analytics;

public class MeasurementService {
    public <T> T getAppInstanceId(Object a0) throws android.os.RemoteException { return null; }
}
