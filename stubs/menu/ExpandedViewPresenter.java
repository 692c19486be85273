// Stand-in for appcompat Toolbar's expanded action view presenter (outside code).
package menu;

public class ExpandedViewPresenter {
    public MenuItemEntry currentItem;
}
