// Stand-in for Play services measurement's remote service interface (outside code).
package measurement;

public class RemoteService {
    public <T> T getConditionalProperties(Object a0, Object a1, Object a2) throws android.os.RemoteException { return null; }
}
