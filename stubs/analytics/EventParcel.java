// Stand-in for Firebase Analytics' event parcel (name, params, origin, timestamp) (outside code).
package analytics;

public class EventParcel {
    public java.lang.String name;
    public analytics.EventParams params;
    public java.lang.String origin;
    public long timestamp;
    public EventParcel(Object a0, Object a1, Object a2, Object a3) { }
    public EventParcel() { }
}
