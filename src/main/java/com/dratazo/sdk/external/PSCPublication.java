/*
 * Declares what a publication exposes: identity and update date, icons, download and display
 * status, its project maps and current project key, and the download, cancel, cache-clean and
 * remove operations, with abstract callback types for synchronize, cache and download results.
 */
package com.dratazo.sdk.external;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.HashMap;

abstract public class PSCPublication {

    public abstract String getId();

    public abstract String getName();

    public abstract long getUpdatedDate();

    public abstract boolean isEqual(final PSCPublication pscPublication);

    public abstract boolean isDebug();

    public abstract Uri getIconUri();

    public abstract Drawable getPlaceHolder();

    public abstract void setCurrentProjectKey(final String currentProjectKey);

    public abstract String getCurrentProjectKey();

    public abstract PSCPublicationDownloadState getDownloadState();

    public abstract float getDownloadingProgress();

    public abstract HashMap getProjects();

    public abstract boolean isMy();

    public abstract boolean isDownloading();

    public abstract boolean isDownloaded();

    public abstract boolean isDisplaying();

    public abstract boolean isUpdateWaitingToDownload();

    public abstract boolean isUpdateWaitingToDisplay();

    public abstract HashMap getCurrentProject();

    public abstract void download();

    public abstract void cancelDownload();

    public abstract void cleanCache(final PSCPublicationCacheCallback cacheCallback);

    /**
     * Failures come back as a returned PSCException value instead of being thrown or sent to a
     * callback.
     */
    public abstract PSCException remove();

    public static abstract class PSPublicationSynchronizeCallback {

        public PSPublicationSynchronizeCallback() {
        }

        public abstract void onComplete(PSCPublication publication);

        public abstract void onError(PSCPublication publication, PSCException exception);

    }

    public static abstract class PSCPublicationCacheCallback {

        public abstract void onComplete(PSCPublication publication);

    }

    public static abstract class PSCPublicationDownloadCallback {

        public abstract void onComplete(PSCPublication publication);

        /**
         * onProgress and onError have empty default bodies, so a subclass must implement only
         * onComplete and ignores progress and errors unless it overrides them.
         */
        public void onProgress(PSCPublication publication) {}

        public void onError(PSCPublication publication, PSCException exception) {}

    }

    /**
     * The enum lists download stages; these abstract declarations do not set which transitions an
     * implementation makes between them.
     */
    public enum PSCPublicationDownloadState {
        None,
        Preparing,
        Downloading,
        Caching,
        Finished
    }

}
