// Stand-in for Crouton's Manager (outside code): shows queued message bars one at a time, each for
// its duration (-1: until tapped).
package app.text.compat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.LinkedBlockingQueue;

public class ToastQueue extends Handler {
    static final int REMOVE = -1040155167;
    private static ToastQueue instance;
    public final LinkedBlockingQueue<ToastItem> queue = new LinkedBlockingQueue<>();

    ToastQueue() {
        super(Looper.getMainLooper());
    }

    public static synchronized ToastQueue getInstance() {
        if (instance == null) {
            instance = new ToastQueue();
        }
        return instance;
    }

    /** Shows the first queued message, unless it is already shown. */
    public void showNext() {
        ToastItem toast = queue.peek();
        if (toast == null || toast.isOpen()) {
            return;
        }
        ViewGroup parent = toast.parent;
        if (parent == null) {
            parent = toast.activity.findViewById(android.R.id.content);
        }
        if (parent == null || toast.activity.isFinishing()) {
            queue.poll();
            showNext();
            return;
        }
        View view = toast.canScroll();
        view.setOnClickListener(toast.clickListener);
        // Above the content: last in a frame (drawn over its other children), else first (at the top).
        parent.addView(view, parent instanceof FrameLayout ? parent.getChildCount() : 0);
        int duration = toast.style.config.options.duration;
        if (duration > 0) {
            sendMessageDelayed(obtainMessage(REMOVE, toast), duration);
        }
    }

    public void dismiss(ToastItem toast) {
        removeMessages(REMOVE, toast);
        remove(toast);
    }

    void remove(ToastItem toast) {
        if (toast.isOpen()) {
            ((ViewGroup) toast.view.getParent()).removeView(toast.view);
        }
        queue.remove(toast);
        showNext();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == REMOVE) {
            remove((ToastItem) message.obj);
        }
    }
}
