// Stand-in for Play services' Preconditions, as the measurement code calls it (outside code).
package checks;

public class Preconditions {
    public static <T> T checkNotNull(Object a0) { return null; }
}
