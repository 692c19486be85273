// Stand-in for gms/Guava Preconditions.checkNotNull (outside code).
package common;

public final class NullChecks {
    public static Object checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
