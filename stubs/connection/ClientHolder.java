// Stand-in for connection.ClientHolder (outside code).
package connection;

public class ClientHolder {
    public <T> T reconnect() { return null; }
    public client.ClientLogger logger;
}
