// Stand-in for Firebase Analytics' event name maps (public to internal names) (outside code).
package analytics;

public class EventNames {
    public static Object publicNames;
    public static Object internalNames;
    public static <T> T map(Object a0, Object a1, Object a2) { return null; }
}
