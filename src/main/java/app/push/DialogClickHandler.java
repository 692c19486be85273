/*
 * Dialog button listener whose mode picks the action: mode 0 runs target as a Runnable, and any
 * other mode writes the clicked index into a ListChoiceDialogFragment target; both then dismiss
 * the dialog.
 */
package app.push;

import android.content.DialogInterface;

import app.dialogs.ListChoiceDialogFragment;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

    public final int mode;

    public final Object target;

    public DialogClickHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int buttonId) {
        switch (this.mode) {
            case 0:
                ((Runnable) this.target).run();
                dialog.dismiss();
                break;
            // Every nonzero mode lands here, so target must be a ListChoiceDialogFragment.
            default:
                ((ListChoiceDialogFragment) this.target).clickedEntryIndex = buttonId;
                // -1 is the positive button
                ((ListChoiceDialogFragment) this.target).whichButtonClicked = -1;
                dialog.dismiss();
                break;
        }
    }
}
