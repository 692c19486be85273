// Stand-in for measurement.EventReporter (outside code).
package measurement;

public class EventReporter {
    public measurement.MeasurementCore core;
}
