// Stand-in for Fenster's player controller interface (outside code, shrunk copy T4.a_2).
package T4;

public interface a_2 {
    void setEnabled(boolean enabled);
}
