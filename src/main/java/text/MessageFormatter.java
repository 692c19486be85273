/*
 * Concatenates the string forms of any number of values in order; a null part appends "null", and
 * no parts give "".
 */
package text;

/** Joins the text of its parts. */
public final class MessageFormatter {
    /**
     * Static use only.
     */
    private MessageFormatter() {
    }

    public static String format(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
