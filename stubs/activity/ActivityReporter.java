// Stand-in for activity.ActivityReporter (outside code).
package activity;

public class ActivityReporter {
    public static void report(Object a0) { }
}
