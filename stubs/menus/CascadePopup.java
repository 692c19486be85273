// Stand-in for menus.CascadePopup (outside code).
package menus;

public class CascadePopup {
    public Object closeImmediately;
}
