// Stand-in for Material's navigation menu presenter (outside code): menu performs an item's action.
package navigation;

import menu.MenuItemEntry;

public class NavigationPresenter {
    public NavigationAdapter adapter;
    public final Menu menu = new Menu();

    public static class Menu {
        public boolean performItemAction(MenuItemEntry item, NavigationPresenter presenter, int flags) {
            return item != null;
        }
    }

    public void updateMenuView() {
    }
}
