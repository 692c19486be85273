// Stand-in for a Play services API client's logger (outside code).
package client;

public class ClientLogger {
    public <T> T log(Object a0) { return null; }
}
