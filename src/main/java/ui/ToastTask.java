package ui;

import android.content.Context;
import android.widget.Toast;

/** Shows a short toast of a string resource on the activity held by the task that posts it (kind 2). */
public class ToastTask implements Runnable {
    public final int messageId;
    public final int kind;
    public final Object owner;

    public ToastTask(int messageId, int kind, Object owner) {
        this.messageId = messageId;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        Object target = owner instanceof app.sdk.DispatchTask ? ((app.sdk.DispatchTask) owner).target : owner;
        if (target instanceof Context) {
            Toast.makeText((Context) target, messageId, Toast.LENGTH_SHORT).show();
        }
    }
}
