// Stand-in for C8.q_2 (outside code).
package C8;

public class q_2 {
    public Object a;
    public Object b;
    public C8.r_2 c;
}
