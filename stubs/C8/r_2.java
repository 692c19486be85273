// Stand-in for C8.r_2 (outside code).
package C8;

public class r_2 {
    public static java.util.logging.Logger A;
    public void G(Object packet) { }
}
