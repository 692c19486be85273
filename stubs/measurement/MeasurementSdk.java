// Stand-in for Firebase AppMeasurementSdk (outside code).
package measurement;

public class MeasurementSdk {
    public Object client;
}
