/*
 * Receives callbacks for the zip download that DownloadStarter starts. Progress callbacks switch
 * the publication into real-download state 3 and report percentages. Completion is handed to
 * DownloadCompleteTask on the executor.
 */
package app.download;

import app.bridge.AppExecutors;

import header.ProgressSource;
import header.RequestChain;

import registry.ProjectRegistry;

import com.dratazo.sdk.external.PSCPublication;

import java.io.File;

public final class DownloadListener2 extends RequestChain {
    public final DownloadStarter starter;

    public DownloadListener2(DownloadStarter starter) {
        this.starter = starter;
    }

    @Override // header.RequestChain
    public final void onProgress(ProgressSource response, long downloaded, long total) {
        long parsed = total;
        // A 404 is left to DownloadCompleteTask; no progress is reported for it.
        if (response != null && response.statusCode != 404) {
            if (parsed < 0) {
                // Fall back to the Content-Length header when the total size is unknown
                String contentLength = response.headers != null ? response.headers.getHeader("Content-Length") : null;
                if (contentLength != null) {
                    try {
                        parsed = Long.parseLong(contentLength);
                    } catch (NumberFormatException ignored) {
                        // An unparsable header keeps the total unknown, so the report below is
                        // skipped.
                        parsed = -1;
                    }
                }
            }
            // Only the first progress callback stops the simulated ticks and removes the project
            // from the registry; setting state 3 prevents a repeat.
            if (starter.publication.state != 3) {
                starter.publication.cancelProgressTicks();
                ProjectRegistry.getInstance().removeProject(starter.publication.projectId);
            }
            starter.publication.state = 3;
            if (parsed > 0) {
                // Example: 50 of 200 bytes gives 25.0, which updateProgress then rescales above
                // baseProgress.
                starter.publication.updateProgress(PSCPublication.PSCPublicationDownloadState.Downloading, ((float) downloaded / (float) parsed) * 100.0f);
            }
        }
    }

    @Override // header.RequestChain
    public final void onFinished(Exception error, Object o, Object o1) {
        ProgressSource response = (ProgressSource) o;
        File file = (File) o1;
        // The callback's results are passed on unchanged, and the outcome is handled on the
        // executor.
        AppExecutors.execute(new DownloadCompleteTask(this, error, response, file));
    }
}
