// Stand-in for g2.m_2 (outside code).
package g2;

public class m_2 {
    public <T> T J(Object a0) { return null; }
    public Object i;
    public Object e;
}
