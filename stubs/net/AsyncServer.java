// Stand-in for AndroidAsync's AsyncServer (address order, post) (outside code).
package net;

public class AsyncServer {
    public static java.util.Comparator<java.net.InetAddress> ADDRESS_ORDER;
    public <T> T post(Object a0) { return null; }
}
