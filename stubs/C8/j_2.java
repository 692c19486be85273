// Stand-in for C8.j_2 (outside code).
package C8;

public class j_2 {
    public <T> T s(Object a0, Object a1) { return null; }
    public j_2(Object a0, Object a1) { }
    public j_2() { }
}
