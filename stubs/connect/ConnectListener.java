// Stand-in for AndroidAsync's ConnectCallback (outside code).
package connect;

public class ConnectListener {
}
