// Stand-in for socket.io-client's EventThread (execute) (outside code).
package eventloop;

public class EventLoop {
    public static <T> T execute(Object a0) { return null; }
}
