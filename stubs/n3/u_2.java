// Stand-in for n3.u_2 (outside code).
package n3;

public class u_2 {
    public static Object F0;
    public boolean K(Object a0, Object a1) { return false; }
}
