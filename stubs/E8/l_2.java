// Stand-in for engine.io-client's Socket (t = once) (outside code, shrunk copy).
package E8;

public class l_2 {
    public <T> T t(Object a0, Object a1) { return null; }
}
