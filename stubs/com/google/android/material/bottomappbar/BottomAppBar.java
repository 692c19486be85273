// Stand-in for Material's BottomAppBar (outside code).
package com.google.android.material.bottomappbar;

import android.content.Context;
import android.widget.FrameLayout;

public class BottomAppBar extends FrameLayout {
    public BottomAppBar(Context context) {
        super(context);
    }

    /**
     * Empty here; Material's extends HideBottomViewOnScrollBehavior.
     */
    public static class Behavior {
    }
}
