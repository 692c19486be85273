// Stand-in for F8.a_2 (outside code).
package F8;

public class a_2 {
    public a_2(Object a0, Object a1, Object a2) { }
    public a_2() { }
}
