// Stand-in for eventloop.EventLoop (outside code).
package eventloop;

public class EventLoop {
    public static <T> T execute(Object a0) { return null; }
}
