// Stand-in for engine.io-client's Polling transport (outside code, shrunk copy).
package F8;

public class b_2 {
    public static java.util.logging.Logger E;
    public Object A;
    public boolean D;
    public boolean i;
    public <T> T t(Object a0, Object a1) { return null; }
    public void m(String event, Object arg) { }
    public void D(Object data) { }
}
