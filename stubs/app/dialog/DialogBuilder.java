// Stand-in for androidx AlertDialog.Builder (outside code); builds a framework AlertDialog.
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.ui.DialogParams;

public class DialogBuilder {
    public final Context context;
    public final DialogParams params = new DialogParams();

    public DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Applies only the title, items, cancelable flag and cancel listener, whereas androidx's
     * create applies every field that was set.
     */
    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(params.title);
        if (params.items != null) {
            builder.setItems(params.items, params.onItemClick);
        }
        builder.setCancelable(params.cancelable);
        builder.setOnCancelListener(params.onCancel);
        return builder.create();
    }
}
