// Stand-in for Material's navigation menu item view (outside code).
package com.google.android.material.internal;

import android.content.Context;
import android.widget.FrameLayout;

import menu.MenuItemEntry;

public class NavigationMenuItemView extends FrameLayout {
    public MenuItemEntry itemData;

    public NavigationMenuItemView(Context context) {
        super(context);
    }

    public MenuItemEntry getItemData() {
        return this.itemData;
    }
}
