// Stand-in for a socket.io-client Manager open/error listener (outside code, shrunk copy).
package C8;

public class d_2 {
    public d_2(Object a0, Object a1, Object a2) { }
    public d_2() { }
}
