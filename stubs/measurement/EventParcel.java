// Stand-in for measurement.EventParcel (outside code).
package measurement;

public class EventParcel {
}
