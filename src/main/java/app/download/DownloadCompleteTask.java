/*
 * Decides a publication's outcome after its zip download ends; DownloadListener2.onFinished queues
 * it on the executor. An exception fails the publication. Status 200 extracts the archive, runs
 * the optional completion action and finishes. Status 404 marks the project missing and requests
 * metadata again if the id is still active. Any other status fails with UnableToCreateProjectData.
 * The downloaded file is deleted after every branch.
 */
package app.download;

import app.bridge.AppExecutors;

import header.ProgressSource;

import messaging.MessageChannel;

import registry.ProjectRegistry;

import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;

import java.io.File;
import java.util.TreeSet;

public final class DownloadCompleteTask implements Runnable {
    public final DownloadListener2 listener;
    public final Exception error;
    public final ProgressSource response;
    public final File file;

    public DownloadCompleteTask(DownloadListener2 listener, Exception error, ProgressSource response, File file) {
        this.listener = listener;
        this.error = error;
        this.response = response;
        this.file = file;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Publication publication = listener.starter.publication;
        // Cleared first because DownloadStarter.run only starts a download while downloadCall is
        // null.
        publication.downloadCall = null;
        // Checked before the status, so response is never read when the request ended with an
        // exception.
        if (error != null) {
            publication.fail(new PSCException(PSCException.PSCExceptionType.Unknown, error));
        } else if (response.statusCode == 200) {
            try {
                publication.updateProgress(PSCPublication.PSCPublicationDownloadState.Caching, 100.0f);
                // Any exception from extraction or the completion action is caught below and
                // turned into fail, so finish runs only after both succeed.
                Publication.extractArchive(listener.starter.publication, file);
                if (listener.starter.publication.completionAction != null) {
                    listener.starter.publication.completionAction.run();
                }
                listener.starter.publication.finish();
            } catch (Exception ex) {
                listener.starter.publication.fail(new PSCException(PSCException.PSCExceptionType.Unknown, ex));
            }
        } else if (response.statusCode == 404) {
            // State 2 keeps ProgressTicker advancing the simulated progress while the server has
            // no archive.
            publication.state = 2;
            ProjectRegistry registry = ProjectRegistry.getInstance();
            DownloadStarter starter = listener.starter;
            Publication publication2 = starter.publication;
            String s = starter.publication.projectId;
            ErrorCallback errorCallback = publication2.errorCallback;
            // The error callback is registered only once per project id; an existing entry is
            // kept.
            if (s != null && !registry.errorCallbacks.containsKey(s)) {
                registry.errorCallbacks.put(s, errorCallback);
            }
            registry.markMissing(s);
            Publication current = this.listener.starter.publication;
            MessageChannel channel = ProjectRegistry.getInstance();
            String publicationId = current.projectId;
            boolean isActive = false;
            if (publicationId != null) {
                isActive = ((TreeSet) channel.activeIds).contains(publicationId);
            }
            if (isActive) {
                // Mode 1 sends the metadata request now, instead of waiting for the next mode 0
                // poll.
                AppExecutors.execute(new PollTask(current, 1));
            }
        } else {
            publication.fail(new PSCException(PSCException.PSCExceptionType.UnableToCreateProjectData, (Exception) null));
        }
        if (file != null) {
            // The boolean result of delete is ignored.
            file.delete();
        }
    }
}
