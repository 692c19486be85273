// Stand-in for app.strings.StringUtils (outside code).
package app.strings;

public class StringUtils {
    public static <T> T concat(Object a0, Object a1, Object a2) { return null; }
}
