// Stand-in for Google Analytics for Firebase's numeric string check (outside code).
package filters;

import java.util.regex.Pattern;

public final class NumberFormats {
    private static final Pattern NUMBER = Pattern.compile("[+-]?([0-9]+\\.?[0-9]*|[0-9]*\\.?[0-9]+)");

    public static boolean isNumeric(String value) {
        return value != null && value.length() <= 310 && NUMBER.matcher(value).matches();
    }
}
