// Stand-in for a Play services connection result notifier (outside code).
package connection;

public class ResultHolder {
    public connection.ResultHolder.Notifier notifier;
    public interface Notifier { void onResult(Object status); }
}
