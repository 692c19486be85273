// Stand-in for engine.io-client Polling's pause-wait listener (pollComplete, drain) (outside code, shrunk copy).
package F8;

public class a_2 {
    public a_2(Object a0, Object a1, Object a2) { }
    public a_2() { }
}
