// Stand-in for scanning.DetectionClock (outside code).
package scanning;

public class DetectionClock {
    public static Object INSTANCE;
    public Object lastDetectionTime;
}
