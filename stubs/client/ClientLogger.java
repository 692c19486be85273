// Stand-in for client.ClientLogger (outside code).
package client;

public class ClientLogger {
    public <T> T log(Object a0) { return null; }
}
