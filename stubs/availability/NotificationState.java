// Stand-in for Play services' availability-notification cancelled flag (outside code).
package availability;

public class NotificationState {
    public static java.util.concurrent.atomic.AtomicBoolean suppressed;
}
