// Stand-in for F8.c_2 (outside code).
package F8;

public class c_2 {
    public F8.b_2 b;
}
