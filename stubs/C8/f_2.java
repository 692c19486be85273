// Stand-in for socket.io-client Manager's handle that cancels the timeout timer (outside code, shrunk copy).
package C8;

public class f_2 {
    public f_2(Object a0, Object a1) { }
    public f_2() { }
}
