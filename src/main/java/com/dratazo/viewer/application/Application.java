package com.dratazo.viewer.application;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.dratazo.sdk.external.PSCViewer;

import app.viewer3.ViewerDelegate;

/**
 * The app: hands itself to the SDK and keeps the activity in front, from which the app starts its
 * screens.
 */
public class Application extends android.app.Application implements android.app.Application.ActivityLifecycleCallbacks {
    public static Application instance;
    /** The version label of the drawer, built once. */
    public static String versionName;

    /** The activity in front, or null. */
    public Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
        PSCViewer.setApplication(this);
        PSCViewer.getInstance().addChannelDelegate(ViewerDelegate.getInstance());
        PSCViewer.getInstance().addPublicationDelegate(ViewerDelegate.getInstance());
    }

    /** The icon shown for a channel without one: the app's icon. */
    public static Drawable a() {
        return instance.getApplicationInfo().loadIcon(instance.getPackageManager());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        context = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        context = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (context == activity) {
            context = null;
        }
    }
}
