// Stand-in for checks.Preconditions (outside code).
package checks;

public class Preconditions {
    public static <T> T checkNotNull(Object a0) { return null; }
}
