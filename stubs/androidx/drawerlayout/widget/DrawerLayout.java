// Stand-in for androidx DrawerLayout (outside code): a FrameLayout whose children with a horizontal
// layout_gravity are drawers, hidden until opened.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.widget.DrawerEvents;

import java.util.ArrayList;

public class DrawerLayout extends FrameLayout {
    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;

    public final ArrayList<DrawerEvents> listeners = new ArrayList<>();
    public int lockMode;
    public boolean mChildrenCanceledTouch;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    static int horizontalGravity(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        int gravity = params instanceof FrameLayout.LayoutParams ? ((FrameLayout.LayoutParams) params).gravity : Gravity.NO_GRAVITY;
        return gravity == Gravity.NO_GRAVITY ? 0
                : Gravity.getAbsoluteGravity(gravity, child.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    static boolean isDrawer(View child) {
        int gravity = horizontalGravity(child);
        return gravity == Gravity.LEFT || gravity == Gravity.RIGHT;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (isDrawer(child)) {
            // Closed drawers are GONE here; androidx's DrawerLayout keeps them INVISIBLE and
            // offscreen.
            child.setVisibility(View.GONE);
        }
    }

    /** addDrawerListener */
    public void a(DrawerEvents listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public View findDrawerWithGravity(int gravity) {
        int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && horizontalGravity(child) == wanted) {
                return child;
            }
        }
        return null;
    }

    /** isDrawerOpen */
    public static boolean o(View drawer) {
        return isDrawer(drawer) && drawer.getVisibility() == View.VISIBLE;
    }

    public void setDrawerLockMode(int mode) {
        lockMode = mode;
        if (mode == LOCK_MODE_LOCKED_CLOSED) {
            d();
        } else if (mode == LOCK_MODE_LOCKED_OPEN) {
            // Opens only the start drawer; androidx's opens both the left and right drawers.
            t();
        }
    }

    /** getDrawerLockMode(gravity) */
    public int i(int gravity) {
        // Gravity is ignored: one lock mode serves every edge, unlike androidx's per-edge modes.
        return lockMode;
    }

    public int getDrawerLockMode(View drawer) {
        return lockMode;
    }

    public void openDrawer(View drawer) {
        if (drawer == null || drawer.getVisibility() == View.VISIBLE) {
            return;
        }
        // Opens at once, unlike androidx's animated slide, so listeners get slide 1.0 and opened
        // together.
        drawer.setVisibility(View.VISIBLE);
        drawer.bringToFront();
        for (DrawerEvents listener : new ArrayList<>(listeners)) {
            listener.onDrawerSlide(1.0f);
            listener.onDrawerOpened(drawer);
        }
    }

    public void closeDrawer(View drawer, boolean animate) {
        if (drawer == null || drawer.getVisibility() != View.VISIBLE) {
            return;
        }
        // The animate flag is ignored; the drawer closes at once.
        drawer.setVisibility(View.GONE);
        for (DrawerEvents listener : new ArrayList<>(listeners)) {
            listener.onDrawerSlide(0.0f);
            listener.onDrawerClosed(drawer);
        }
    }

    /** openDrawer(GravityCompat.START) */
    public void t() {
        openDrawer(findDrawerWithGravity(Gravity.START));
    }

    /** closeDrawers */
    public void d() {
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawer(getChildAt(i))) {
                closeDrawer(getChildAt(i), true);
            }
        }
    }
}
