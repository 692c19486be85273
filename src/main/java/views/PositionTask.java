package views;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

import control.PagerControl;

/**
 * Kind 7: shows the world at index in the screen's worlds view (pager or list).
 */
public final class PositionTask implements Runnable {
    public final int index;
    public final int kind;
    public final PSCProjectFolderActivity activity;

    public PositionTask(int index, int kind, PSCProjectFolderActivity activity) {
        this.index = index;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (kind == 7 && activity.worldView instanceof PagerControl) {
            ((PagerControl) activity.worldView).setCurrentPosition(index);
        }
    }
}
