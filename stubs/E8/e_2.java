// Stand-in for a task runnable of engine.io-client's Socket (kind 6 opens it) (outside code, shrunk copy).
package E8;

public class e_2 {
    public e_2(Object a0, Object a1) { }
    public e_2() { }
}
