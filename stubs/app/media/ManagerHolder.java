// Stand-in for socket.io's reconnect-handle holder (outside code).
package app.media;

public class ManagerHolder {
    public Object manager;
}
