// Stand-in for Fenster's video size holder (outside code, shrunk copy Q2.n_2).
package Q2;

public class n_2 {
    public int width;
    public int height;
}
