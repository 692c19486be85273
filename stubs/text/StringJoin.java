// Stand-in for text.StringJoin (outside code).
package text;

public class StringJoin {
    public static <T> T join(Object a0, Object a1, Object a2) { return null; }
}
