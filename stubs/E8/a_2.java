// Stand-in for engine.io-client's EngineIOException (outside code, shrunk copy).
package E8;

public class a_2 {
    public a_2(Object a0, Object a1) { }
    public a_2() { }
}
