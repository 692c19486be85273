// Stand-in for AltBeacon's scan JobInfo builder (outside code).
package app.tasks;

public class JobInfoFactory {
    public static Object build(Object scanJob) { return null; }
}
