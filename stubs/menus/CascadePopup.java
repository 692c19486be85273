// Stand-in for androidx appcompat's CascadingMenuPopup (outside code).
package menus;

public class CascadePopup {
    public Object closeImmediately;
}
