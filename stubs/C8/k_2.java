// Stand-in for socket.io-client's Manager (outside code, shrunk copy).
package C8;

public class k_2 {
    public static java.util.logging.Logger J;
    public int I;
    public Object A;
    public C8.j_2 E;
    public Object D;
    public Object s;
    public long x;
    public java.util.Queue C;
}
