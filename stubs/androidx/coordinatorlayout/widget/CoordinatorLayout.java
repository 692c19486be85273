// Stand-in for androidx CoordinatorLayout (outside code).
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.widget.FrameLayout;

import compat.WindowInsetsWrapper;

public class CoordinatorLayout extends FrameLayout {
    /** The last insets applied (mLastInsets). */
    public WindowInsetsWrapper C;
    /** Whether the status bar background is drawn (mDrawStatusBarBackground). */
    public boolean D;

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
