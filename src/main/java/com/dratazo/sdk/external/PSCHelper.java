/*
 * Groups the public helper facades for appearance colours, threading, in-app notifications,
 * resources, device checks and activity views, each reached through a static accessor that creates
 * its instance on first call. No facade has fields of its own; each forwards to shared app
 * services such as AppearanceStore, AppExecutors, Notifications and AppHelper, so any two
 * instances behave the same.
 */
package com.dratazo.sdk.external;

import app.bridge.Notifications;
import app.bridge.AppExecutors;
import app.bridge.AppHelper;

import H.a_2;


import appearance.AppearanceStore;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

abstract public class PSCHelper {

    /**
     * These fields are public and start null, so reading one directly before its accessor has run
     * gives null; the accessors below fill them.
     */
    public static PSCAppearanceHelper appearance;
    public static PSCThreadHelper thread;
    public static PSCNotificationHelper notification;
    public static PSCResourceHelper resource;
    public static PSCDeviceHelper device;
    public static PSCActivityHelper activity;

    /**
     * Synchronized on the class so concurrent first calls create a single instance; the other five
     * accessors follow the same pattern.
     */
    public synchronized static PSCAppearanceHelper APPEARANCE() {
        if (appearance == null) {
            appearance = new PSCAppearanceHelper();
        }
        return appearance;
    }

    public synchronized static PSCThreadHelper THREAD() {
        if (thread == null) {
            thread = new PSCThreadHelper();
        }
        return thread;
    }

    public static synchronized PSCNotificationHelper NOTIFICATION() {
        if (notification == null) {
            notification = new PSCNotificationHelper();
        }
        return notification;
    }

    public static synchronized PSCResourceHelper RESOURCE() {
        if (resource == null) {
            resource = new PSCResourceHelper();
        }
        return resource;
    }

    public static synchronized PSCDeviceHelper DEVICE() {
        if (device == null) {
            device = new PSCDeviceHelper();
        }
        return device;
    }

    public static synchronized PSCActivityHelper ACTIVITY() {
        if (activity == null) {
            activity = new PSCActivityHelper();
        }
        return activity;
    }

    public enum PSCAppearanceColor {
        PRIMARY,
        SECONDARY,
        ACCENT
    }

    public static class PSCAppearanceHelper {

        /**
         * Writes straight into the shared store's colors map under the enum key, so the change is
         * global rather than per helper.
         */
        public void setColor(final PSCAppearanceColor color, final int value) {
            AppearanceStore.getInstance().colors.put(color, value);
        }

        public int getColor(final PSCAppearanceColor color) {
            return AppearanceStore.getInstance().getColor(color);
        }

        public void reset() {
            AppearanceStore.getInstance().reset();
        }

    }

    public static class PSCThreadHelper {

        /**
         * A null task is ignored here and in the other three run methods, so passing null never
         * reaches the executors.
         */
        public void runOnBackgroundThread(final Runnable task) {
            if (task != null) {
                AppExecutors.execute(task);
            }
        }

        public void runOnBackgroundThread(final Runnable task, final long delay) {
            if (task != null) {
                // The delay is in milliseconds: for example 1500 runs the task about 1.5 seconds
                // later on the worker pool.
                AppExecutors.workerPool.schedule(task, delay, TimeUnit.MILLISECONDS);
            }
        }

        public void runOnUiThread(final Runnable task) {
            if (task != null) {
                AppExecutors.runOnMainThread(task);
            }
        }

        public void runOnUiThread(final Runnable task, final long delay) {
            if (task != null) {
                AppExecutors.mainHandler.postDelayed(task, delay);
            }
        }

    }

    public enum PSCNotificationType {
        Warning,
        Success,
        Notify,
        Error
    }

    public static class PSCNotificationHelper {

        public void show(final Activity activity, final PSCNotificationType type, final String message, final int duration, final ViewGroup placeholder) {
            Notifications.showNotification(activity, type, message, duration, placeholder, null);
        }

        public void clear(final Activity activity) {
            Notifications.dismissForActivity(activity);
        }

    }

    public static class PSCResourceHelper {

        public Drawable getDrawable(final int resId) {
            return AppHelper.getDrawable(resId, false);
        }

        public Drawable getDrawable(final int resId, final boolean cache) {
            return AppHelper.getDrawable(resId, cache);
        }

        /**
         * The original drawable is returned, not the wrapped one, and a null drawable is returned
         * as null with no tinting.
         */
        public Drawable colorDrawable(final Drawable drawable, final int color) {
            if (drawable != null) {
                Drawable compatDrawable = a_2.wrap(drawable);
                a_2.g(compatDrawable, color);
            }
            return drawable;
        }

        public void colorMenu(final Activity activity, final Menu menu, final int color) {
            AppHelper.tintMenuIcons(activity, menu, color);
        }

        /**
         * Returns false both when no application is available and when the lookup throws, for
         * example for an unknown id, so false cannot tell a missing resource from a real false
         * value.
         */
        public boolean getBoolean(final int resId) {
            Context context = AppHelper.getApplication();
            if (context != null) {
                try {
                    return context.getResources().getBoolean(resId);
                } catch (Exception e) {
                    return false;
                }
            }
            return false;
        }

        /**
         * Mirrors getBoolean but returns null on the same failures.
         */
        public String getString(final int resId) {
            Context context = AppHelper.getApplication();
            if (context != null) {
                try {
                    return context.getResources().getString(resId);
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }

        /**
         * Looks a string up by its key name through AppHelper rather than by numeric id.
         */
        public String getString(final String key) {
            return AppHelper.getStringResource(key);
        }

    }

    public static class PSCDeviceHelper {

        public boolean isTablet() {
            return AppHelper.isTablet();
        }

    }

    public static class PSCActivityHelper {

        /**
         * Returns the first child of the activity's content frame, which is the layout set as its
         * content; a null activity or a missing content frame gives null.
         */
        public View getRootView(Activity activity) {
            if (activity != null) {
                ViewGroup groupView = (ViewGroup) activity.findViewById(android.R.id.content);
                if (groupView != null) {
                    return groupView.getChildAt(0);
                }
            }
            return null;
        }

        public void hideSystemUI(final Activity mActivity) {
            AppHelper.setImmersive(mActivity, 0);
        }

    }

}
