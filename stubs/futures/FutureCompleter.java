// Stand-in for androidx concurrent-futures' completer (outside code): the future it completes and its tag.
package futures;

public class FutureCompleter {
    public Object tag;
    public FutureState state;
    public CompleterFuture future;
    public FutureState cancellation;
    public boolean attempted;
}
