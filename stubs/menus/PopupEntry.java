// Stand-in for androidx appcompat CascadingMenuPopup's CascadingMenuInfo (outside code).
package menus;

public class PopupEntry {
    public menus.ItemMenu menu;
}
