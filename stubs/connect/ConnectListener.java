// Stand-in for connect.ConnectListener (outside code).
package connect;

public class ConnectListener {
}
