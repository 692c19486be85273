// Stand-in for Firebase Analytics' event codec (bundle to map, event parcel) (outside code).
package analytics;

public class EventCodec {
    public <T> T putParam(Object a0, Object a1) { return null; }
    public static <T> T toMap(Object a0, Object a1) { return null; }
    public static <T> T toEventParcel(Object a0) { return null; }
}
