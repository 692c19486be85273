/*
 * Runnable that makes one publication version the saved selection and starts loading it. Every
 * other opened id has its saved version reset to -1 and is removed from the opened list, and what
 * remains is dispatched through the auto-close holder. Only then is the new revision saved for
 * publicationId, an id the reset loop never touches. If the session's version is available, the
 * session is loaded with a ResourceUrlFetcher in update mode. Otherwise nothing further happens
 * and no event is raised.
 */
package app.publication;

import app.wrapper.TaggedHolder;

import storage.AppContext;

import com.dratazo.sdk.external.PSCPublication;

import java.util.ArrayList;
import java.util.List;

public final class PublicationUpdateTask implements Runnable {

    public final PSCPublication publication;
    public final String publicationId;
    public final long revision;
    public final Boolean keepOpen;
    public final Boolean silent;
    public final PublicationSession session;

    public PublicationUpdateTask(PublicationSession session, PSCPublication publication, String publicationId, long revision, Boolean keepOpen, Boolean silent) {
        this.session = session;
        this.publication = publication;
        this.publicationId = publicationId;
        this.revision = revision;
        this.keepOpen = keepOpen;
        this.silent = silent;
    }

    @Override
    public final void run() {
        // reset the versions of all other opened publications
        AppContext root = AppContext.getInstance();
        List openings = (List) root.openedIds;

        // A null or empty list skips the reset entirely; the new revision is still saved below.
        if (openings != null && openings.size() > 0) {
            ArrayList<String> done = new ArrayList<String>();

            // Ids to reset are collected in done and removed only after the loop, since removing
            // from the list while iterating it could make its iterator throw
            // ConcurrentModificationException.
            for (Object op : (List) root.openedIds) {
                String oe = (String) op;

                // E.g. opened [A, B, C] with publicationId B: A and C are saved as -1 and removed,
                // leaving [B].
                if (!oe.equals(publicationId)) {
                    root.saveVersion(-1L, oe);
                    done.add(oe);
                }
            }
            ((List) root.openedIds).removeAll(done);
            // After removeAll every entry left equals publicationId, so only those entries are
            // dispatched.
            TaggedHolder.getAutoCloseInstance().dispatchAsync((List) root.openedIds, "");
        }

        // save only the new selection
        root.saveVersion(revision, publicationId);
        PublicationSession session = this.session;
        String id = session.publicationId;
        boolean alive = AppContext.getInstance().isAvailable(session.version, id);

        // start loading the publication (if not already loaded)
        if (alive) {
            // Loads through ResourceUrlFetcher's update path, whose failures raise event 7 unless
            // silent is true.
            PublicationSession.load(session, new ResourceUrlFetcher(this));
        }
    }
}
