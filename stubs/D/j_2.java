// Stand-in for D.j_2 (outside code).
package D;

public class j_2 {
    public static java.lang.reflect.Method d;
    public static java.lang.reflect.Method e;
}
