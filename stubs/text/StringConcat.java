// Stand-in for an R8 string-building helper (appends two values to a StringBuilder) (outside code).
package text;

public class StringConcat {
    public static String join(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second).toString();
    }
}
