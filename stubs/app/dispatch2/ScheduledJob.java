// Stand-in for a scheduled job of a shrunk library copy (outside code).
package app.dispatch2;

public class ScheduledJob {
    public Object executor;
}
