// Stand-in for a listener of a shrunk library copy (outside code).
package app.activity;

public class DispatchListener {
    public DispatchListener(Dispatcher dispatcher, WebViewClientHolder holder) { }
}
