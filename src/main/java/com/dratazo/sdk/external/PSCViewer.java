/*
 * Defines the viewer entry point: the host calls setApplication once with its Application, obtains
 * the single viewer through getInstance, which starts it marked as not initialized, and calls
 * initialize with its main activity and a completion runnable. The abstract methods cover
 * channels, publications, the current user and link lookups, and the nested delegate interfaces
 * let callers register for user, channel and publication events.
 */
package com.dratazo.sdk.external;

import viewer.SdkViewer;

import app.bridge.AppHelper;

import appearance.AppearanceStore;

import app.push.PushRegistrar;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;

import java.util.ArrayList;

import app.wrapper.TaggedHolder;
import session.AppSession;

import org.json.JSONObject;

public abstract class PSCViewer {

    public abstract void initialize(final Activity mainActivity, final Runnable initializeComplete);

    /**
     * May succeed only once per process, since a second call throws RuntimeException when
     * AppHelper.application is already set; the application must be non-null, or getPackageName
     * throws NullPointerException.
     */
    public static void setApplication(final Application application) {
        if (AppHelper.application != null) {
            throw new RuntimeException("Application was already set!");
        }
        AppHelper.application = application;
        AppHelper.packageName = application.getPackageName();
        // If the package lookup fails, the stack trace is printed, the version fields keep their
        // previous values and setup continues.
        try {
            PackageInfo packageInfo = AppHelper.application.getPackageManager().getPackageInfo(AppHelper.packageName, 0);
            AppHelper.versionName = packageInfo.versionName;
            AppHelper.versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Touch the singletons so they are created now
        AppearanceStore.getInstance().getClass();
        TaggedHolder.getAutoCloseInstance().getClass();
        AppSession.getInstance().getClass();
        // AppHelper.initialize runs only after the application, package name and version are
        // stored and the three singletons exist.
        AppHelper.initialize();
        PushRegistrar.getInstance().initGcm(null);
    }

    /**
     * Holds the concrete SdkViewer; it is public, so code can read it directly, and it is null
     * until getInstance first runs.
     */
    public static SdkViewer instance = null;
    /**
     * Synchronized so concurrent first calls share one SdkViewer, which starts with initialized
     * set to false.
     */
    public synchronized static PSCViewer getInstance() {
        if (instance == null) {
            SdkViewer viewer = new SdkViewer();
            viewer.initialized = false;
            instance = viewer;
        }
        return instance;
    }

    public abstract void setCurrentChannel(final PSCChannel pscChannel);

    public abstract void displayPublication(final PSCPublication pscPublication, final boolean locked);

    public abstract void reloadCurrentPublication(final boolean keepOnSuccess);

    public abstract void closeCurrentPublication(final boolean keepOnClose);

    public abstract void getDataByLink(final String link, final PSCLinkCompleteCallback completeCallback);

    /**
     * It has onComplete for result data and onError for a PSCException, and a subclass must
     * implement both.
     */
    public abstract static class PSCLinkCompleteCallback {

        public PSCLinkCompleteCallback() {
        }

        public abstract void onComplete(Object data);

        public abstract void onError(PSCException pscException);

    }

    // User

    public abstract PSCUser getCurrentUser();

    public abstract void signOut(final PSCUser.PSCUserCallback completeCallback);

    public interface PSCUserDelegate {

        void onUserLogout(PSCUser pscUser);

    }

    public abstract void addUserDelegate(PSCUserDelegate pscUserDelegate);

    public abstract void removeUserDelegate(PSCUserDelegate pscUserDelegate);

    // Channel

    public interface PSCChannelDelegate {

        void onChannelSynchronizationStart(PSCChannel pscChannel);

        void onChannelSynchronizationFinish(PSCChannel pscChannel);

        void onChannelSynchronizationError(PSCChannel pscChannel, PSCException pscException);

    }

    public abstract ArrayList<PSCChannel> getChannels();

    public abstract PSCChannel getChannel(final String id);

    public abstract PSCChannel getChannel(final JSONObject jsonObject);

    public abstract PSCChannel getDefaultChannel();

    public abstract void addChannelDelegate(PSCChannelDelegate pscChannelDelegate);

    public abstract void removeChannelDelegate(PSCChannelDelegate pscChannelDelegate);

    // Publication

    public interface PSCPublicationDelegate {

        /**
         * A delegate must implement all ten methods, since the interface has no default bodies.
         */
        void onPublicationDownloadStart(PSCPublication pscPublication);

        void onPublicationDownloadFinish(PSCPublication pscPublication);

        void onPublicationDownloadError(PSCPublication pscPublication, PSCException pscException);

        void onPublicationDownloadProgress(PSCPublication pscPublication);

        void onPublicationDisplayed(PSCPublication pscPublication);

        void onPublicationDisplayError(PSCPublication pscPublication, PSCException pscException);

        void onPublicationClosed(PSCPublication pscPublication);

        void onPublicationUpdated(PSCPublication pscPublication);

        void onPublicationReloading(PSCPublication pscPublication);

        void onPublicationBackPressed(PSCPublication pscPublication);

    }

    public abstract PSCPublication getPublication(final String id);

    public abstract PSCPublication getPublication(final JSONObject jsonObject);

    public abstract void addPublicationDelegate(PSCPublicationDelegate pscPublicationDelegate);

    public abstract void removePublicationDelegate(PSCPublicationDelegate pscPublicationDelegate);

}
