// Stand-in for a library's view state holder that MultiCallbackAdapter.hideView resets (outside code).
package app.state;

public class ViewStateSetter {
    public <T> T setState(Object a0) { return null; }
}
