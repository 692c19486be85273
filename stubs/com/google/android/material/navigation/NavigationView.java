// Stand-in for material NavigationView (outside code).
package com.google.android.material.navigation;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import navigation.InsetFrameLayout;

public class NavigationView extends InsetFrameLayout {
    public final Presenter x;

    public NavigationView(Context context) {
        super(context);
        // Only the presenter is made; Material's NavigationView also builds its menu and header.
        x = new Presenter(context);
    }

    /** Stand-in for NavigationMenuPresenter's inset fields. */
    public static class Presenter {
        public int topInset;
        public boolean topInsetEnabled = true;
        public LinearLayout headerLayout;
        public View contentView;

        public Presenter(Context context) {
            headerLayout = new LinearLayout(context);
            contentView = new LinearLayout(context);
        }
    }
}
