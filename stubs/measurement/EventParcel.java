// Stand-in for Play services measurement's event parcel (outside code).
package measurement;

public class EventParcel {
}
