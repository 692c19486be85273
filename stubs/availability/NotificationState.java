// Stand-in for availability.NotificationState (outside code).
package availability;

public class NotificationState {
    public static java.util.concurrent.atomic.AtomicBoolean suppressed;
}
