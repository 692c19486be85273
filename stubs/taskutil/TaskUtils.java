// Stand-in for taskutil.TaskUtils (outside code).
package taskutil;

public class TaskUtils {
    public static <T> T completed(Object a0) { return null; }
}
