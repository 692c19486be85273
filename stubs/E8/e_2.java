// Stand-in for E8.e_2 (outside code).
package E8;

public class e_2 {
    public e_2(Object a0, Object a1) { }
    public e_2() { }
}
