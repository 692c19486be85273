// Stand-in for q2.a_2 (outside code).
package q2;

public class a_2 {
    public Object d;
}
