// Stand-in for E8.o_2 (outside code).
package E8;

public class o_2 {
    public int A;
    public void C(Object packets) throws M8.b_2 { }
}
