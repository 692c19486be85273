// Stand-in for E8.l_2 (outside code).
package E8;

public class l_2 {
    public <T> T t(Object a0, Object a1) { return null; }
}
