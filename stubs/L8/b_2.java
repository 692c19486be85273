// Stand-in for L8.b_2 (outside code).
package L8;

public class b_2 {
    public static <T> T a(Object a0) { return null; }
}
