package tasks;

import com.dratazo.sdk.external.PSCViewer;

import app.bridge.AppHelper;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

/**
 * Kind 1: the cancel button of the loading screen's error dialog, which closes the publication
 * being opened. Kind 3: runs a while after a publication has been displayed, so that its viewer
 * checks for an update of it.
 */
public final class DialogAction implements Runnable {
    public final int kind;

    public DialogAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            PSCViewer.getInstance().closeCurrentPublication(true);
        } else if (kind == 3) {
            final PSCProjectFolderActivity activity = AppHelper.getCurrentProjectActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.checkPublicationUpdate();
                    }
                });
            }
        }
    }
}
