// Stand-in for Play services availability's notification canceller (outside code).
package connection;

public class NotificationHolder {
    public availability.ErrorGuard guard;
    public android.content.Context context;
}
