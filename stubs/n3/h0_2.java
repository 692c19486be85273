// Stand-in for n3.h0_2 (outside code).
package n3;

public class h0_2 {
    public n3.u_2 v;
}
