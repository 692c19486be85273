// Stand-in for Material's navigation menu adapter (outside code): updateSuspended holds back updates,
// setCheckedItem marks the item checked.
package navigation;

import menu.MenuItemEntry;

public class NavigationAdapter {
    public boolean updateSuspended;
    public MenuItemEntry checkedItem;

    public void setCheckedItem(MenuItemEntry item) {
        if (this.checkedItem != null) {
            this.checkedItem.checked = false;
        }
        this.checkedItem = item;
        item.checked = true;
    }
}
