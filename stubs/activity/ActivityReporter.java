// Stand-in for a library's activity reporter that dispatch2.TaskRunner kind 13 calls (outside code).
package activity;

public class ActivityReporter {
    public static void report(Object a0) { }
}
