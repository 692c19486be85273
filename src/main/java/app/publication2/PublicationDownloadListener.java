/*
 * Callback for a publication download. It forwards progress and errors to the registry (unless the
 * task is silent) and to the task's callback. On completion it records analytics and tracks
 * referrer ids. It also stores the id, update time and the total size of the files on disk in the
 * model's details map, and persists the publication state. Only after that does it notify the
 * registry and the callback, so listeners see the updated details.
 */
package app.publication2;

import analytics.AnalyticsManager;

import app.bridge.AppHelper;
import app.bridge.FileUtils;

import app.text.compat.TextViewHelper;

import app.viewer.DelegateRegistry;

import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;

import header.PublicationManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Pattern;

import app.wrapper.TaggedHolder;

import registry.DownloadRegistry;

import storage.AppContext;

public final class PublicationDownloadListener extends PSCPublication.PSCPublicationDownloadCallback {
    public final PublicationDownloadTask2 holder;
    public final boolean isUpdate;
    public final PSCPublicationModel model;
    public final String publicationId;
    public final String updatedAt;

    public PublicationDownloadListener(PublicationDownloadTask2 owner, boolean isUpdate, PSCPublicationModel model, String publicationId, String updatedAt) {
        this.holder = owner;
        this.isUpdate = isUpdate;
        this.model = model;
        this.publicationId = publicationId;
        this.updatedAt = updatedAt;
    }

    @Override
    public final void onProgress(PSCPublication publication) {
        PublicationDownloadTask2 task = this.holder;
        // Code 2 is sent to the registry with no exception. The task's callback is told regardless
        // of the silent flag.
        if (!task.silent) {
            DelegateRegistry.getInstance().notifyPublicationEvent(2, publication, null);
        }
        PSCPublication.PSCPublicationDownloadCallback callback = task.callback;
        if (callback != null) {
            callback.onProgress(publication);
        }
    }

    @Override
    public final void onError(PSCPublication publication, PSCException exception) {
        TextViewHelper.getArrayPool();
        PublicationDownloadTask2 task = this.holder;
        if (!task.silent) {
            DelegateRegistry.getInstance().notifyPublicationEvent(4, publication, exception);
        }
        PSCPublication.PSCPublicationDownloadCallback callback = task.callback;
        if (callback != null) {
            callback.onError(publication, exception);
        }
    }

    @Override
    public final void onComplete(PSCPublication publication) {
        // The event is tracked as "Update" or "Download" according to the isUpdate flag.
        AnalyticsManager.getInstance().track(this.isUpdate ? "Update" : "Download", 1, publication.getName(), null);
        PSCPublicationModel model = this.model;
        String referrerId = model.e();
        String publicationId = this.publicationId;
        // A referrer id is recorded only when it differs from this publication's id and is not
        // already in the shared list. The whole list is then dispatched with the "_g" tag.
        if (referrerId != null && !referrerId.equals(publicationId)) {
            AppContext context = AppContext.getInstance();
            List referrerIds = (List) context.referrerIds;
            if (referrerIds != null && !referrerIds.contains(referrerId)) {
                ((List) context.referrerIds).add(referrerId);
                TaggedHolder.getAutoCloseInstance().dispatchAsync((List) context.referrerIds, "_g");
            }
        }
        // b() is called again before each put, and each put is skipped when b() returns null.
        HashMap details = model.b();
        if (details != null) {
            details.put("d_id", publicationId);
        }
        details = model.b();
        if (details != null) {
            details.put("d_updated_at", this.updatedAt);
        }
        AppContext context2 = AppContext.getInstance();
        long timestamp = model.f();
        // The versions map is keyed by the model's timestamp. Its "r" entry lists the resource
        // paths, which are stored either as an ArrayList or as a TreeSet.
        TreeMap downloadsMap = context2.getVersions(publicationId, false);
        TreeSet files = null;
        if (downloadsMap != null) {
            HashMap downloadInfo = (HashMap) downloadsMap.get(timestamp);
            if (downloadInfo != null) {
                Object resources = downloadInfo.get("r");
                if (resources != null) {
                    // An ArrayList is copied into a TreeSet, which sorts the paths and removes
                    // duplicates. Any other non-null value is cast directly to TreeSet.
                    files = (TreeSet) (resources instanceof ArrayList ? new TreeSet((ArrayList) resources) : resources);
                }
            }
        }
        long totalFileSize = 0;
        if (files != null) {
            for (String path : (TreeSet<String>) files) {
                // Zip paths under an extracts or textures folder, such as "a/extracts/x.zip", are
                // measured with directorySize on their cache file. Every other path uses the file
                // length. Missing files add nothing.
                if (Pattern.compile(".*(extracts|textures)/(.+)\\.zip").matcher(path).matches()) {
                    File file = AppHelper.getCacheFile(path);
                    if (file.exists()) {
                        totalFileSize += FileUtils.directorySize(file);
                    }
                    continue;
                }
                File file = AppHelper.getCacheFile(path);
                if (file.exists()) {
                    totalFileSize += file.length();
                }
            }
        }
        Long valueOf = Long.valueOf(totalFileSize);
        details = model.b();
        if (details != null) {
            details.put("d_size", valueOf);
        }
        PublicationManager.getInstance().persist();
        // Only a first download is registered. An update skips this step.
        if (!this.isUpdate) {
            DownloadRegistry.getInstance().register(model.h());
        }
        PublicationDownloadTask2 task = this.holder;
        if (!task.silent) {
            DelegateRegistry.getInstance().notifyPublicationEvent(3, publication, null);
        }
        PSCPublication.PSCPublicationDownloadCallback callback = task.callback;
        if (callback != null) {
            callback.onComplete(publication);
        }
    }
}
