// Stand-in for K8.c_2 (outside code).
package K8;

public class c_2 {
    public c_2(Object a0, Object a1) { }
    public c_2() { }
    public Object b;
}
