// Stand-in for Kotlin string-building helpers (outside code).
package app.util;

public final class StringUtils {
    public static String concat(StringBuilder sb, int value, String end) {
        return sb.append(value).append(end).toString();
    }

    public static String concat(StringBuilder sb, String value, String end) {
        return sb.append(value).append(end).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
