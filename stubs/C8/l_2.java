// Stand-in for C8.l_2 (outside code).
package C8;

public class l_2 {
    public l_2(Object a0, Object a1, Object a2) { }
    public l_2() { }
}
