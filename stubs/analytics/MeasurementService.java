// Stand-in for analytics.MeasurementService (outside code).
package analytics;

public class MeasurementService {
    public <T> T getAppInstanceId(Object a0) throws android.os.RemoteException { return null; }
}
