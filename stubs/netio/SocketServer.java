// Stand-in for AndroidAsync's AsyncServer selector holder (outside code).
package netio;

public class SocketServer {
    public netio.SocketServer.SelectorHolder selectorHolder;
    public static class SelectorHolder { public java.nio.channels.Selector selector; }
}
