// Stand-in for Material's AppBarLayout (outside code): J = status bar foreground, F = lift-on-scroll listeners.
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout {
    public Drawable J;
    public final List F = new ArrayList();

    public AppBarLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
