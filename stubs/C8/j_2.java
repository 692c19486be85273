// Stand-in for socket.io-client Manager's engine, an engine.io Socket (s = on) (outside code, shrunk copy).
package C8;

public class j_2 {
    public <T> T s(Object a0, Object a1) { return null; }
    public j_2(Object a0, Object a1) { }
    public j_2() { }
}
