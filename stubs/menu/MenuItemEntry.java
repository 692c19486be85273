// Stand-in for appcompat's MenuItemImpl (outside code): a menu item that may be checkable and may hold
// an expanded action view.
package menu;

public class MenuItemEntry {
    public boolean checkable;
    public boolean checked;
    public boolean actionViewExpanded;

    public boolean isCheckable() {
        return this.checkable;
    }

    public boolean collapseActionView() {
        boolean was = this.actionViewExpanded;
        this.actionViewExpanded = false;
        return was;
    }
}
