// Stand-in for a Play services API client (reconnect, logger) (outside code).
package connection;

public class ClientHolder {
    public <T> T reconnect() { return null; }
    public client.ClientLogger logger;
}
