// Stand-in for socket.io-client's Socket (G sends a packet) (outside code, shrunk copy).
package C8;

public class r_2 {
    public static java.util.logging.Logger A;
    public void G(Object packet) { }
}
