// Stand-in for Play Billing broadcast manager (outside code).
package a2;

public class c_2 {
    public Object a;
    public Object e;
    public Object f;

    public c_2(android.content.Context context) {
        this.a = context;
        this.e = new g1.n_2();
        this.f = new g1.n_2();
    }
}
