// Stand-in for Play services measurement's trigger-URI registration callback (J = onFailure) (outside code).
package g2;

public class m_2 {
    public <T> T J(Object a0) { return null; }
    public Object i;
    public Object e;
}
