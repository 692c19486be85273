/*
 * Handles a popup window's dismissal in one of two ways, chosen by kind. Kind 0 hides the target
 * frame layout. Any other kind casts the target to a popup owner and tells it the popup was
 * dismissed.
 */
package app.drawer;

import android.widget.FrameLayout;
import android.widget.PopupWindow;

import app.popup.PopupOwner;

/** Kind 0 hides a frame layout on dismiss; any other kind notifies its popup owner. */
public final class DismissCallback implements PopupWindow.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        switch (this.kind) {
            case 0:
                FrameLayout frameLayout = (FrameLayout) this.target;
                if (frameLayout != null) {
                    // 8 is View.GONE, so the layout also stops taking up space; a null target is
                    // ignored.
                    frameLayout.setVisibility(8);
                    return;
                }
                return;
            default:
                ((PopupOwner) this.target).onPopupDismissed();
                return;
        }
    }
}
