// Stand-in for engine.io-client's EventThread (a = exec) (outside code, shrunk copy).
package L8;

public class b_2 {
    public static <T> T a(Object a0) { return null; }
}
