/*
 * Closes the current publication's session and optionally reopens it. Pending non-cacheable
 * downloads for the session's id and version are cancelled, the session's manager and settings are
 * released, and then either the current publication is cleared or its model is used to queue a
 * PublicationUpdateTask. Despite its name, a true notify suppresses the delegate events here, and
 * it is handed on as the update task's silent flag. Both open and notify are unboxed, so a null
 * for either throws NullPointerException.
 */
package app.publication;

import analytics.AnalyticsManager;
import app.bridge.AppExecutors;
import app.download.Publication;
import app.viewer.DelegateRegistry;

import header.PublicationManager;

import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;

import storage.AppContext;

import java.util.ArrayList;

public final class PublicationOpenTask implements Runnable {

    public final Boolean open;
    public final Boolean notify;
    public final PublicationSession session;

    public PublicationOpenTask(PublicationSession session, Boolean open, Boolean notify) {
        this.session = session;
        this.open = open;
        this.notify = notify;
    }

    @Override
    public final void run() {
        PublicationManager manager = PublicationManager.getInstance();
        // Read before anything is cleared, because the model lookup and the events below still
        // need the publication that was current.
        PSCPublication oldPublication = (PSCPublication) manager.currentPublication;
        // cancel the pending downloads of this publication version
        AnalyticsManager downloads = AnalyticsManager.getFallbackInstance();
        String sessionId = session.publicationId;
        long sessionVersion = session.version;

        // Iterates over a copy of the handlers' values, so the loop does not depend on the map
        // staying unchanged while pending downloads are cancelled.
        synchronized (downloads) {
            for (Publication pending : new ArrayList<Publication>(downloads.handlers.values())) {
                // Cacheable downloads keep running. Others are cancelled when their tag matches
                // the session id ignoring case and their timestamp equals the version, e.g. "ABC"
                // at 5 matches session "abc" at 5 but not at 6.
                if (!pending.cacheable) {
                    String pendingId = pending.versionTag;
                    long pendingVersion = pending.timestamp;

                    if (pendingId != null && sessionId != null && pendingId.equalsIgnoreCase(sessionId)
                            && pendingVersion == sessionVersion) {
                        pending.cancel();
                    }
                }
            }
        }

        // release the resources of the active publication
        if (session.manager != null) {
            // Released before the reference is dropped, so the manager's resources are freed
            // rather than just left unreferenced.
            session.manager.release();
            session.manager = null;
        }

        // Cleared along with the manager, so settings from the released session are not read
        // again.
        session.settings = null;
        boolean open = this.open;

        if (!open) {

            // clear the current publication
            PublicationManager.getInstance().currentPublication = null;
            PublicationManager.getInstance().currentPublicationId = null;
            PublicationManager.getInstance().currentVersion = 0L;

            // A false notify is what sends event 11; a true one keeps this close silent.
            if (!notify) {
                DelegateRegistry.getInstance().notifyPublicationEvent(11, oldPublication, null);
            }
        } else {
            PSCPublicationModel model = PublicationManager.getInstance().getModelFor(oldPublication);

            // Reopening needs a non-null model whose r() returns true. Its id and version become
            // the current publication before the update task is queued.
            if (model != null && model.r()) {
                String id = model.e();
                long version = model.f();
                PublicationManager.getInstance().currentPublicationId = id;
                PublicationManager.getInstance().currentVersion = version;

                PublicationSession newSession = AppContext.getInstance().getSession(id, version, false);
                Boolean notify = this.notify;
                // keepOpen is always TRUE on this path, and notify becomes the update task's
                // silent flag.
                AppExecutors.execute(new PublicationUpdateTask(newSession, oldPublication, id, version, Boolean.TRUE, notify));
            } else {
                // the publication can't be opened
                PSCException notFound = new PSCException(PSCException.PSCExceptionType.NotAllowed);
                // hidden is notify under another name: when true, both events are skipped and
                // nothing reports the NotAllowed exception.
                Boolean hidden = notify;

                if (!hidden) {
                    DelegateRegistry.getInstance().notifyPublicationEvent(7, oldPublication, notFound);
                    DelegateRegistry.getInstance().notifyPublicationEvent(11, oldPublication, null);
                }
            }
        }
    }
}
