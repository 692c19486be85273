// Stand-in for Play services measurement's feature flags (K checks one, F0 a flag) (outside code, shrunk copy).
package n3;

public class u_2 {
    public static Object F0;
    public boolean K(Object a0, Object a1) { return false; }
}
