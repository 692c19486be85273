/*
 * A Flexbox layout manager for a scroll panel. Both overridden checks return true only when the
 * base layout manager's answer is true and the panel owner's userScroll flag is set, so clearing
 * that flag turns both off.
 */
package app.media;

import android.content.Context;

import com.google.android.flexbox.FlexboxLayoutManager;

public final class PanelLayoutManager extends FlexboxLayoutManager {
    public final ScrollPanel panel;

    public PanelLayoutManager(ScrollPanel scrollPanel, Context context) {
        super(context);
        this.panel = scrollPanel;
    }

    @Override
    public final boolean e() {
        int i;
        if (super.e() && this.panel.owner.userScroll) {
            i = 1;
        } else {
            i = 0;
        }
        if (i != 0) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean f() {
        int i;
        if (super.f() && this.panel.owner.userScroll) {
            i = 1;
        } else {
            i = 0;
        }
        if (i != 0) {
            return true;
        }
        return false;
    }
}
