package ui;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

/**
 * Kind 0: a page of the screen (back, master, overview) has been created by the core; it is on
 * screen from then on, so the script is told it is displayed.
 */
public final class PageCallback implements Runnable {
    public final PSCProjectFolderActivity activity;
    public final String pageId;
    public final int kind;

    public PageCallback(PSCProjectFolderActivity activity, String pageId, int kind) {
        this.activity = activity;
        this.pageId = pageId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0 && activity.session != null && activity.session.manager != null) {
            activity.session.manager.evaluateScript("window.core.triggerEvent('" + pageId + "', 'WORLD_DISPLAYED')", null);
        }
    }
}
