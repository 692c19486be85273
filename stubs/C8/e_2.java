// Stand-in for socket.io-client Manager's connection timeout TimerTask (outside code, shrunk copy).
package C8;

public class e_2 extends java.util.TimerTask {
    public e_2(Object a0, Object a1, Object a2, Object a3) { }
    public e_2() { }
    @Override
    public void run() { }
}
