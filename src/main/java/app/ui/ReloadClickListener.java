package app.ui;

import android.view.View;

import com.dratazo.sdk.external.PSCViewer;

/**
 * Reloads the current publication, passing false, on click. Both switch branches make the same
 * call, so type does not change the outcome.
 */
public final class ReloadClickListener implements View.OnClickListener {

    public ReloadClickListener(final int type) {
        this.type = type;
    }

    @Override
    public final void onClick(final View v) {
        switch (type) {
            case 0:
                PSCViewer.getInstance().reloadCurrentPublication(false);
                break;
            default:
                PSCViewer.getInstance().reloadCurrentPublication(false);
                break;
        }
    }

    public final int type;
}
