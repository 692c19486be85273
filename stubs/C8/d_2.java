// Stand-in for C8.d_2 (outside code).
package C8;

public class d_2 {
    public d_2(Object a0, Object a1, Object a2) { }
    public d_2() { }
}
