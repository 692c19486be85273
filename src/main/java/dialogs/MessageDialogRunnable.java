/*
 * Builds and shows a non-cancelable alert each time it runs, unless its activity is already
 * finishing. The OK button runs the positive action if one was given, and a Cancel button is added
 * only when there is a negative action.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows a message with a retry button (positive) and, when there is a negative action, a second
 * button; each button runs its action.
 */
public final class MessageDialogRunnable implements Runnable {
    public final Activity activity;
    public final String message;
    public final Runnable positive;
    public final Runnable negative;

    public MessageDialogRunnable(Activity activity, String message, Runnable positive, Runnable negative) {
        this.activity = activity;
        this.message = message;
        this.positive = positive;
        this.negative = negative;
    }

    @Override
    public final void run() {
        // A finishing activity gets no dialog, so nothing is shown on a screen that is going away.
        if (activity.isFinishing()) {
            return;
        }
        // Because setCancelable(false) is set, Back or a tap outside cannot dismiss the dialog;
        // only a button press closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (positive != null) {
                            positive.run();
                        }
                    }
                });
        // With a null negative action, the dialog has only the OK button.
        if (negative != null) {
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    negative.run();
                }
            });
        }
        builder.show();
    }
}
