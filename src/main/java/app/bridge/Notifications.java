package app.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import app.text.compat.ToastItem;
import app.text.compat.ToastConfig;
import app.text.compat.ToastQueue;
import app.text.compat.ToastStyle;
import app.text.compat.ToastStyleBuilder;
import app.text.options.ToastOptions;

import com.dratazo.sdk.external.PSCHelper;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Utility for displaying custom in-app toast notifications.
 * Creates styled {@link ToastItem} instances with icons and colors based on the
 * notification type (success, warning, error, info), enqueues them in the {@link ToastQueue},
 * and supports dismissal by activity.
 */
public abstract class Notifications {

    /**
     * Removes all queued toasts that belong to the specified activity, detaching
     * their views from the parent first when they are showing.
     *
     * @param activity the activity whose toasts should be removed
     */
    public static void dismissForActivity(Activity activity) {
        ToastQueue queue = ToastQueue.getInstance();
        // Iterator.remove lets entries be dropped during the walk. LinkedBlockingQueue iterators
        // are weakly consistent and do not throw ConcurrentModificationException.
        Iterator<ToastItem> iterator = ((LinkedBlockingQueue) queue.queue).iterator();
        while (iterator.hasNext()) {
            ToastItem toast = iterator.next();
            Activity toastActivity = toast.activity;
            // Toasts with a null activity never match, so they are never removed here.
            if (toastActivity != null && toastActivity.equals(activity)) {
                // Only an open toast is detached from its parent before its entry is dropped.
                if (toast.isOpen()) {
                    // Detach the toast view from its parent hierarchy
                    ViewGroup parent = (ViewGroup) toast.canScroll().getParent();
                    if (parent != null) {
                        parent.removeView(toast.canScroll());
                    }
                }
                // Remove pending messages for this toast
                queue.removeMessages(-1040157475, toast);
                queue.removeMessages(794631, toast);
                queue.removeMessages(-1040155167, toast);
                // Remove the entry from the queue
                iterator.remove();
            }
        }
    }

    /**
     * Displays a toast notification with the specified type, message, duration, and optional
     * parent view and click listener. The toast style (colors, icon) is chosen based on the
     * notification type. A duration of zero or less is replaced by {@code -1}.
     *
     * @param activity     the activity to attach the toast to, or null to use the current
     * @param notification the notification type (Success, Warning, Error, or default/Info)
     * @param message      the text to display in the toast
     * @param duration     the toast duration
     * @param parentView   optional parent view to embed the toast in (may be null)
     * @param listener     click listener attached to the toast (may be null)
     */
    public static void showNotification(Activity activity, PSCHelper.PSCNotificationType notification, String message, int duration, ViewGroup parentView, View.OnClickListener listener) {
        // If no activity is available, nothing is shown and the listener is never attached.
        Activity currAct = activity != null ? activity : AppHelper.getCurrentActivity();
        if (currAct == null) {
            return;
        }
        // A duration of 0 or less becomes -1; 3000 stays 3000.
        int mappedDuration = duration > 0 ? duration : -1;
        ToastOptions toastOptions = new ToastOptions();
        toastOptions.duration = mappedDuration;
        ToastConfig toastConfig = new ToastConfig(toastOptions);
        ToastStyleBuilder toastStyleBuilder = new ToastStyleBuilder();

        ToastItem toast;
        ToastStyle style;
        // All branches share text size 16, a 12 dp margin and a 60 dp height, and differ only in
        // icon and color. Unit 1 is dip, so at density 2.0 these are 24 px and 120 px.
        if (notification == PSCHelper.PSCNotificationType.Success) {
            // Success style: green background
            toastStyleBuilder.iconRes = 2131165495;
            toastStyleBuilder.textSize = 16;
            toastStyleBuilder.margin = Math.round(TypedValue.applyDimension(1, 12.0f, currAct.getResources().getDisplayMetrics()));
            toastStyleBuilder.height = Math.round(TypedValue.applyDimension(1, 60.0f, currAct.getResources().getDisplayMetrics()));
            toastStyleBuilder.backgroundColor = Color.parseColor("#48c17b");
            toastStyleBuilder.config = toastConfig;
            style = new ToastStyle(toastStyleBuilder);
        } else if (notification == PSCHelper.PSCNotificationType.Warning) {
            // Warning style: orange background
            toastStyleBuilder.iconRes = 2131165496;
            toastStyleBuilder.textSize = 16;
            toastStyleBuilder.margin = Math.round(TypedValue.applyDimension(1, 12.0f, currAct.getResources().getDisplayMetrics()));
            toastStyleBuilder.height = Math.round(TypedValue.applyDimension(1, 60.0f, currAct.getResources().getDisplayMetrics()));
            toastStyleBuilder.backgroundColor = Color.parseColor("#f19251");
            toastStyleBuilder.config = toastConfig;
            style = new ToastStyle(toastStyleBuilder);
        } else if (notification == PSCHelper.PSCNotificationType.Error) {
            // Error style: red background
            toastStyleBuilder.iconRes = 2131165492;
            toastStyleBuilder.textSize = 16;
            toastStyleBuilder.margin = Math.round(TypedValue.applyDimension(1, 12.0f, currAct.getResources().getDisplayMetrics()));
            toastStyleBuilder.height = Math.round(TypedValue.applyDimension(1, 60.0f, currAct.getResources().getDisplayMetrics()));
            toastStyleBuilder.backgroundColor = Color.parseColor("#f4635b");
            toastStyleBuilder.config = toastConfig;
            style = new ToastStyle(toastStyleBuilder);
        } else {
            // Default (info) style: blue background
            toastStyleBuilder.iconRes = 2131165493;
            toastStyleBuilder.textSize = 16;
            toastStyleBuilder.margin = Math.round(TypedValue.applyDimension(1, 12.0f, currAct.getResources().getDisplayMetrics()));
            toastStyleBuilder.height = Math.round(TypedValue.applyDimension(1, 60.0f, currAct.getResources().getDisplayMetrics()));
            toastStyleBuilder.backgroundColor = Color.parseColor("#1895fb");
            toastStyleBuilder.config = toastConfig;
            style = new ToastStyle(toastStyleBuilder);
        }

        // With a parentView, the toast is embedded in it rather than in the activity.
        if (parentView != null) {
            toast = new ToastItem(currAct, message, style, parentView);
        } else {
            toast = new ToastItem(currAct, message, style);
        }
        // The click listener is always wrapped, so a click dismisses the toast even when listener
        // is null.
        toast.clickListener = new ToastClickListener(toast, listener);
        // Queue insertion is handed to runOnMainThread rather than done on the calling thread.
        AppExecutors.runOnMainThread(new ToastEnqueueTask(toast));
    }
}
