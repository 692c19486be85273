// Stand-in for app.state.ViewStateSetter (outside code).
package app.state;

public class ViewStateSetter {
    public <T> T setState(Object a0) { return null; }
}
