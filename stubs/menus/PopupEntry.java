// Stand-in for menus.PopupEntry (outside code).
package menus;

public class PopupEntry {
    public menus.ItemMenu menu;
}
