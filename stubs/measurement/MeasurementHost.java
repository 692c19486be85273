// Stand-in for Play services measurement's host (context, service client) (outside code).
package measurement;

public class MeasurementHost {
    public android.content.Context context;
    public measurement.ServiceClient serviceClient() { return null; }
}
