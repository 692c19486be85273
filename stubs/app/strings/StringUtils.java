// Stand-in for an R8 string-building helper (appends two values to a StringBuilder) (outside code).
package app.strings;

public class StringUtils {
    public static String concat(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second).toString();
    }
}
