// Stand-in for appcompat's AlertController (outside code): the dialog's buttons, their messages and the
// handler that dismisses the dialog.
package ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

public class DialogController {
    public View positiveButton;
    public View negativeButton;
    public View neutralButton;
    public Message positiveMessage;
    public Message negativeMessage;
    public Message neutralMessage;
    public Object dialog;
    public final Handler handler = new Handler(Looper.getMainLooper());
}
