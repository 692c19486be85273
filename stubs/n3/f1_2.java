// Stand-in for n3.f1_2 (outside code).
package n3;

public class f1_2 {
    public int i;
    public Object e;
    public Object d;
}
