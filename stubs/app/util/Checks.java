// Stand-in for gms/Guava Preconditions (outside code).
package app.util;

public final class Checks {
    public static Object checkNotNull(Object value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }

    public static String requireNotEmpty(String value, Object message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }

    /**
     * Guava tests a boolean here; this stub rejects only negative ints.
     */
    public static int checkArgument(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }
}
