// Stand-in for a library's scrolling view (setScrollState, reset) (outside code).
package recycler;

public class ScrollHost {
    public <T> T setScrollState(Object a0) { return null; }
    public <T> T reset() { return null; }
}
