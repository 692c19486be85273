// Stand-in for an R8 string-building helper (joins a value and two strings) (outside code).
package strings;

public class StringJoin {
    public static String join(Object value, String first, String second) {
        return value + first + second;
    }
}
