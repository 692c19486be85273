// Stand-in for an AndroidAsync data sink with its writeable callback (outside code).
package async;

public class FilteredStream {
    public callback.WriteableCallback writeableCallback;
}
