package dialogs;

import android.content.Context;

import java.lang.ref.WeakReference;

import app.dialogs.DialogHolder;
import app.fragment.DismissibleDialog;

/**
 * Shows the progress dialog of a channel synchronisation over the publication list and keeps it
 * in DialogHolder, where the end of the synchronisation (CleanupTask kind 5) dismisses it.
 */
public final class ContextAction implements Runnable {
    public final Context context;

    public ContextAction(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        // A detached fragment has no context.
        if (context == null) {
            return;
        }
        DismissibleDialog dialog = new DismissibleDialog(context);
        dialog.show();
        DialogHolder.reference = new WeakReference(dialog);
    }
}
