// Stand-in for Play services measurement's event reporter (core) (outside code).
package measurement;

public class EventReporter {
    public measurement.MeasurementCore core;
}
