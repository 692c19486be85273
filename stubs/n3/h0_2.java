// Stand-in for a Play services measurement runtime object (v = its feature flags) (outside code, shrunk copy).
package n3;

public class h0_2 {
    public n3.u_2 v;
}
