// Stand-in for Play services cloud-messaging's direct executor (outside code).
package messaging;

public class InlineExecutor {
    public static messaging.InlineExecutor instance;
}
