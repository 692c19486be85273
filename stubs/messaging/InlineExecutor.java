// Stand-in for messaging.InlineExecutor (outside code).
package messaging;

public class InlineExecutor {
    public static messaging.InlineExecutor instance;
}
