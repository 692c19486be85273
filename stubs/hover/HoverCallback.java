// Stand-in for androidx appcompat CascadingMenuPopup's menu item hover listener (outside code).
package hover;

public class HoverCallback {
    public Object popup;
}
