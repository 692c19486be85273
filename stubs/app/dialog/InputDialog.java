// Stand-in for material-dialogs' MaterialDialog with an input field (app.dialog.InputDialog,
// outside code).
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class InputDialog extends AlertDialog {
    public final DefaultControl control = new DefaultControl();
    public TextView counterLabel;
    public EditText inputField;

    public InputDialog(Context context) {
        super(context);
        inputField = new EditText(context);
        setView(inputField);
    }

    public View getActionButton(DialogAction action) {
        int which = action == DialogAction.POSITIVE ? DialogInterface.BUTTON_POSITIVE
                : action == DialogAction.NEGATIVE ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
        View button = getButton(which);
        // Before show(), or when that button is absent, this returns a new unattached View, unlike
        // MaterialDialog, which returns its own layout button.
        return button != null ? button : new View(getContext());
    }
}
