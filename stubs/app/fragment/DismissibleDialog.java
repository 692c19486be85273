// Stand-in for a dialog library's dialog (outside code): a progress spinner over the window.
package app.fragment;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class DismissibleDialog extends Dialog {
    public DismissibleDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
