// Stand-in for connection.NotificationHolder (outside code).
package connection;

public class NotificationHolder {
    public availability.ErrorGuard guard;
    public android.content.Context context;
}
