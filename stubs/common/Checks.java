// Stand-in for Play services' Preconditions (checkNotEmpty, checkNotNull) (outside code).
package common;

public class Checks {
    public static <T> T checkNotEmpty(Object a0) { return null; }
    public static <T> T checkNotNull(Object a0) { return null; }
}
