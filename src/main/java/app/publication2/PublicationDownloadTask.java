/*
 * Result handler for the step that prepares a publication download. On success, it opens a session
 * for the model and runs an app.publication.PublicationDownloadTask on the app executors, passing
 * the download entry and the file list. On failure, it removes the fallback download entry and
 * forwards the error to the download listener.
 */
package app.publication2;

import analytics.AnalyticsManager;

import app.bridge.AppExecutors;


import app.publication.PublicationSession;

import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;

import java.util.ArrayList;
import java.util.TreeSet;

import storage.AppContext;

import work.ResultTask;

public final class PublicationDownloadTask extends ResultTask {
    public final PublicationDownloadTask2 holder;
    public final app.download.Publication entry;
    public final PSCPublication.PSCPublicationDownloadCallback listener;
    public final TreeSet<String> files;
    public final PSCPublicationModel model;
    public final String publicationId;

    public PublicationDownloadTask(PublicationDownloadTask2 publicationDownloadTask2, PSCPublicationModel model, TreeSet<String> treeSet, app.download.Publication entry, String publicationId, PublicationDownloadListener listener) {
        this.holder = publicationDownloadTask2;
        this.model = model;
        this.files = treeSet;
        this.entry = entry;
        this.publicationId = publicationId;
        this.listener = listener;
    }

    @Override
    public final void onSuccess() {
        PublicationSession session = AppContext.getInstance().getSession(this.model.m(), this.model.j(), true);
        TreeSet<String> treeSet = this.files;
        // An empty or null file set becomes a null list rather than an empty one. In that case the
        // download task receives null.
        ArrayList list = (treeSet == null || treeSet.size() <= 0) ? null : new ArrayList(this.files);
        AppExecutors.execute(new app.publication.PublicationDownloadTask(session, this.entry, list));
    }

    @Override
    public final void onFailure(PSCException exception) {
        // The entry is looked up by publication id and then unregistered, so a failed start does
        // not leave a stale registration.
        app.download.Publication downloadEntry = AnalyticsManager.getFallbackInstance().get(this.publicationId);
        AnalyticsManager.getFallbackInstance().unregister(downloadEntry);
        // The error is reported against the publication the task holds, not against a publication
        // passed in by the failure.
        this.listener.onError(this.holder.publication, exception);
    }
}
