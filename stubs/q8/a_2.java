// Stand-in for RxJava ObjectHelper (outside code).
package q8;

public final class a_2 {
    public static Object a(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
