package drawer;

import android.view.View;

import app.widget.DrawerEvents;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

/**
 * Kind 1: the publication screen's drawer (menu and publication detail). Opening it closes what
 * the publication had open on top (popups, panels), as Back would.
 */
public final class FolderDrawerListener implements DrawerEvents {
    public final PSCProjectFolderActivity activity;
    public final int kind;

    public FolderDrawerListener(PSCProjectFolderActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onDrawerSlide(float offset) {
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        if (kind == 1) {
            activity.closeClosables();
        }
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
    }
}
