// Stand-in for l7.d_2 (outside code).
package l7;

public class d_2 {
    public d_2(Object a0) { }
    public d_2() { }
    public Object s;
}
