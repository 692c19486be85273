// Stand-in for R8-outlined string concatenation helpers (outside code, text.StringUtils).
package text;

public class StringUtils {
    /** builder + value + tail, as a string. */
    public static String appendAndBuild(StringBuilder builder, Object value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** builder + a + b, as a string. */
    public static String concat(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }
}
