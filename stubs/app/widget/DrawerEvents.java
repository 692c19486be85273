// Stand-in for androidx DrawerLayout.DrawerListener (outside code), in the shape its callers declare.
package app.widget;

import android.view.View;

public interface DrawerEvents {
    void onDrawerSlide(float offset);

    void onDrawerOpened(View drawerView);

    void onDrawerClosed(View drawerView);
}
