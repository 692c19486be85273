// Stand-in for Play services measurement's trigger URI record (id i, value e, uri d) (outside code, shrunk copy).
package n3;

public class f1_2 {
    public int i;
    public Object e;
    public Object d;
}
