/*
 * Runnable that reports one publication event to every registered publication delegate. Only raw
 * action codes 1 through 11 are dispatched. The code is then mapped through StateMapper.toState,
 * and the state picks the callback: 0 download start, 1 download progress, 2 download finish, 3
 * download error, 4 updated, 5 displayed, 6 display error, 7 reloading, 9 back pressed, 10 closed.
 * State 8 and any other state reach no delegate.
 */
package app.viewer;

import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCViewer;

import java.util.ArrayList;

import app.core2.CoreServices;
import util.StateMapper;

public final class PublicationEventNotifier implements Runnable {

    public final DelegateRegistry registry;
    public final PSCPublication publication;
    public final int action;
    public final PSCException error;

    public PublicationEventNotifier(DelegateRegistry registry, PSCPublication publication, int action, PSCException error) {
        this.registry = registry;
        this.publication = publication;
        this.action = action;
        this.error = error;
    }

    @Override
    public void run() {
        CoreServices.getInstance();
        PSCPublication publication = this.publication;
        // The publication must be non-null: getName() dereferences it before the action is even
        // checked, so a null publication fails here for every action.
        publication.getName();

        int i = this.action;
        // Action codes 0, negative values and 12 or more fall through with no callback. For
        // example, an action of 12 runs the two calls above and then returns.
        if (i == 1 || i == 2 || i == 3 || i == 4 || i == 5 || i == 6 || i == 7 || i == 8 || i == 9 || i == 10 || i == 11) {
            int action = this.action;
            PSCException error = this.error;
            // Locals copy the fields once, so every branch passes the same publication, error and
            // registry.
            DelegateRegistry registry = this.registry;
            switch (StateMapper.toState(action)) {
                case 0:
                    for (PSCViewer.PSCPublicationDelegate delegate : (ArrayList<PSCViewer.PSCPublicationDelegate>) registry.publicationDelegates) {
                        delegate.onPublicationDownloadStart(publication);
                    }
                    break;
                case 1:
                    for (PSCViewer.PSCPublicationDelegate delegate : (ArrayList<PSCViewer.PSCPublicationDelegate>) registry.publicationDelegates) {
                        delegate.onPublicationDownloadProgress(publication);
                    }
                    break;
                case 2:
                    for (PSCViewer.PSCPublicationDelegate delegate : (ArrayList<PSCViewer.PSCPublicationDelegate>) registry.publicationDelegates) {
                        delegate.onPublicationDownloadFinish(publication);
                    }
                    break;
                case 3:
                    for (PSCViewer.PSCPublicationDelegate delegate : (ArrayList<PSCViewer.PSCPublicationDelegate>) registry.publicationDelegates) {
                        // Only the download-error and display-error states pass the stored
                        // exception, so the error may be null for the other events.
                        delegate.onPublicationDownloadError(publication, error);
                    }
                    break;
                case 4:
                    for (PSCViewer.PSCPublicationDelegate delegate : (ArrayList<PSCViewer.PSCPublicationDelegate>) registry.publicationDelegates) {
                        delegate.onPublicationUpdated(publication);
                    }
                    break;
                case 5:
                    for (PSCViewer.PSCPublicationDelegate delegate : (ArrayList<PSCViewer.PSCPublicationDelegate>) registry.publicationDelegates) {
                        delegate.onPublicationDisplayed(publication);
                    }
                    break;
                case 6:
                    for (PSCViewer.PSCPublicationDelegate delegate : (ArrayList<PSCViewer.PSCPublicationDelegate>) registry.publicationDelegates) {
                        delegate.onPublicationDisplayError(publication, error);
                    }
                    break;
                case 7:
                    for (PSCViewer.PSCPublicationDelegate delegate : (ArrayList<PSCViewer.PSCPublicationDelegate>) registry.publicationDelegates) {
                        delegate.onPublicationReloading(publication);
                    }
                    break;
                case 8:
                    // No delegate callback is dispatched for this event
                    break;
                case 9:
                    for (PSCViewer.PSCPublicationDelegate delegate : (ArrayList<PSCViewer.PSCPublicationDelegate>) registry.publicationDelegates) {
                        delegate.onPublicationBackPressed(publication);
                    }
                    break;
                case 10:
                    for (PSCViewer.PSCPublicationDelegate delegate : (ArrayList<PSCViewer.PSCPublicationDelegate>) registry.publicationDelegates) {
                        delegate.onPublicationClosed(publication);
                    }
                    break;
            }

        }

    }
}
