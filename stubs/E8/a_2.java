// Stand-in for E8.a_2 (outside code).
package E8;

public class a_2 {
    public a_2(Object a0, Object a1) { }
    public a_2() { }
}
