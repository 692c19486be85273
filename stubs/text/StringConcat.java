// Stand-in for text.StringConcat (outside code).
package text;

public class StringConcat {
    public static <T> T join(Object a0, Object a1, Object a2) { return null; }
}
