// Stand-in for Play services' Tasks (completed = forResult) (outside code).
package taskutil;

public class TaskUtils {
    public static <T> T completed(Object a0) { return null; }
}
