/*
 * Detects the soft keyboard on each global layout of rootView. It compares the window's visible
 * height with the root view's full height, and when the keyboard goes away it restores the
 * activity's immersive system UI flags.
 */
package app.ui;

import app.bridge.AppHelper;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public KeyboardVisibilityListener(final View    rootView,
                                      final PSCProjectFolderActivity listener) {
        this.rootView = rootView;
        this.listener = listener;
        thresholdDp = 148;
        visibleFrame = new Rect();
    }

    @Override public final void onGlobalLayout() {
        final float  dpValue = thresholdDp;
        final View   root    = rootView;
        // The 148 dp threshold is converted on each layout, so density changes apply; at density 2
        // it is 296 px.
        final int    result  = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, root.getResources().getDisplayMetrics());
        final Rect   frame   = visibleFrame;
        root.getWindowVisibleDisplayFrame(frame);
        final int    rHeight = root.getRootView().getHeight();
        // Pixels hidden below the visible frame: with a root of 2000 and a visible frame of 1600,
        // height is 400, at or above 296, so the keyboard counts as shown.
        final int    height  = rHeight - (frame.bottom - frame.top);
        final boolean show    = !(height < result);

        // Only a change of state acts. Because keyboardShown starts false, a first layout with no
        // keyboard does nothing.
        if (show == keyboardShown) {

        }
        else {
            keyboardShown = show;

            final PSCProjectFolderActivity activity = (PSCProjectFolderActivity) listener;

            // Re-apply immersive mode once the keyboard has been hidden
            if (!show) {
                AppHelper.setImmersive(activity, activity.sysUiVisibility);
            }
        }
    }

    public boolean   keyboardShown;

    public final View   rootView;
    public final PSCProjectFolderActivity listener;
    public final int    thresholdDp;
    public final Rect   visibleFrame;
}
