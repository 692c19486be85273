// Stand-in for socket.io's reconnect callback (outside code).
package app.media;

public class ReconnectHandler {
    public ManagerHolder holder;
}
