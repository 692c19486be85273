/*
 * Produces simulated progress. While the publication is in state 1 or 2 and below 70, each run
 * adds 0.1 to 1.0 to baseProgress and reports it. It then reposts itself on tickHandler after 800
 * to just under 2000.
 */
package app.download;

import com.dratazo.sdk.external.PSCPublication;

public final class ProgressTicker implements Runnable {
    public final Publication publication;

    public ProgressTicker(Publication publication) {
        this.publication = publication;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The delay is drawn on every run, even when no repost follows.
        long delay = (long) ((((publication.random.nextFloat() * 1.2f) + 0.8f) * 1000.0f));
        // Rescheduling stops once the state is 3, progress reaches 70, or cancelProgressTicks has
        // nulled the handler.
        if (publication.state == 1 || publication.state == 2) {
            if (publication.baseProgress < 70.0f) {
                publication.baseProgress += (publication.random.nextFloat() * 0.9f) + 0.1f;
                publication.updateProgress(PSCPublication.PSCPublicationDownloadState.Downloading, publication.baseProgress);
                if (publication.tickHandler != null) {
                    publication.tickHandler.postDelayed(this, delay);
                }
            }
        }
    }
}
