// Stand-in for measurement.RemoteService (outside code).
package measurement;

public class RemoteService {
    public <T> T getConditionalProperties(Object a0, Object a1, Object a2) throws android.os.RemoteException { return null; }
}
