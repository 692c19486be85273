// Stand-in for socket.io-client's On.Handle, a listener registration (outside code, shrunk copy).
package C8;

public class l_2 {
    public l_2(Object a0, Object a1, Object a2) { }
    public l_2() { }
}
