// Stand-in for strings.StringJoin (outside code).
package strings;

public class StringJoin {
    public static <T> T join(Object a0, Object a1, Object a2) { return null; }
}
