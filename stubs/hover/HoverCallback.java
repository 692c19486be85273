// Stand-in for hover.HoverCallback (outside code).
package hover;

public class HoverCallback {
    public Object popup;
}
