// Stand-in for Guava's MoreObjects.ToStringHelper (outside code, shrunk copy).
package l7;

public class d_2 {
    public d_2(Object a0) { }
    public d_2() { }
    public Object s;
}
