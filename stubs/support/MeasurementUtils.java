// Stand-in for Play services measurement's utils (host, deliver results) (outside code).
package support;

public class MeasurementUtils {
    public Object host;
    public void deliver(Object receiver, byte[] data) { }
    public void sendResult(Object receiver, java.util.ArrayList result) { }
}
