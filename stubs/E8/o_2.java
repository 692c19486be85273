// Stand-in for engine.io-client's Transport (A = ready state, C writes packets) (outside code, shrunk copy).
package E8;

public class o_2 {
    public int A;
    public void C(Object packets) throws M8.b_2 { }
}
