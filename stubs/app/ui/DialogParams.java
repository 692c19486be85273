// Stand-in for androidx AlertController.AlertParams (outside code).
package app.ui;

import android.content.DialogInterface;

/**
 * Carries only five of AlertParams' many fields.
 */
public class DialogParams {
    public CharSequence title;
    public CharSequence[] items;
    public DialogInterface.OnClickListener onItemClick;
    public boolean cancelable = true;
    public DialogInterface.OnCancelListener onCancel;
}
