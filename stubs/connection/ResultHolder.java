// Stand-in for connection.ResultHolder (outside code).
package connection;

public class ResultHolder {
    public connection.ResultHolder.Notifier notifier;
    public interface Notifier { void onResult(Object status); }
}
