// Stand-in for measurement.MeasurementHost (outside code).
package measurement;

public class MeasurementHost {
    public android.content.Context context;
    public measurement.ServiceClient serviceClient() { return null; }
}
