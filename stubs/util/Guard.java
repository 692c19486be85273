// Stand-in for Preconditions.checkNotNull of a shrunk library copy (outside code).
package util;

public class Guard {
    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }
}
