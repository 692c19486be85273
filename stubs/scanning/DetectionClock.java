// Stand-in for AltBeacon's DetectionTracker (outside code).
package scanning;

public class DetectionClock {
    public static Object INSTANCE;
    public Object lastDetectionTime;
}
