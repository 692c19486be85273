// Stand-in for socket.io-client Manager's transport listener (outside code, shrunk copy).
package C8;

public class c_2 {
    public c_2(Object a0, Object a1) { }
    public c_2() { }
}
