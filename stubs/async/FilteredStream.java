// Stand-in for async.FilteredStream (outside code).
package async;

public class FilteredStream {
    public callback.WriteableCallback writeableCallback;
}
