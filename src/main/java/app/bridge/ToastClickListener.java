package app.bridge;

import android.view.View;

import app.text.compat.ToastItem;
import app.text.compat.ToastQueue;

/**
 * Decorator {@link android.view.View.OnClickListener} that dismisses the
 * toast before forwarding the click to an optional user-provided listener.
 * Set as the toast's click listener in {@link Notifications#showNotification}.
 */
public final class ToastClickListener implements View.OnClickListener {

    /** The toast to be dismissed when clicked. */
    public final ToastItem toast;
    /** The original click listener to notify after the toast is dismissed (may be null). */
    public final View.OnClickListener listener;

    /**
     * Creates a wrapper listener that dismisses the toast and then
     * delegates to the original listener.
     */
    public ToastClickListener(ToastItem toast, View.OnClickListener listener) {
        this.toast = toast;
        this.listener = listener;
    }

    /**
     * Called when the toast view is clicked. First dismisses the toast via
     * {@link ToastQueue#dismiss}, then calls the original listener if non-null.
     */
    @Override
    public final void onClick(View v) {
        ToastItem t = this.toast;
        // getClass() is only a null check on the toast.
        t.getClass();
        // Dismissal happens before delegation, so the listener sees the toast already dismissed.
        ToastQueue.getInstance().dismiss(t);
        View.OnClickListener listener = this.listener;
        // With no listener, a click only dismisses the toast.
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
