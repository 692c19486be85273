/*
 * Turns the reply to a publication's synchronisation request into exactly one call on the handler,
 * either onError or onComplete. The response is read as a ProgressSource for its status code, and
 * the result as the JSON body. A successful body becomes a PSCPublicationModel that is added to
 * the shared PublicationManager and persisted before the handler hears of it.
 */
package sync;

import app.bridge.JsonBridge;
import app.publication2.Publication;
import app.publication2.PublicationSyncHandler;

import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.external.PSCException;

import header.ProgressSource;
import header.PublicationManager;
import header.RequestChain;

import java.util.HashMap;

/** The answer to a publication's synchronisation: its fresh data is kept and stored. */
public final class SyncResponseCallback extends RequestChain {
    /**
     * Receives one callback per onFinished, whichever path is taken.
     */
    public final PublicationSyncHandler handler;
    public final Publication publication;

    public SyncResponseCallback(PublicationSyncHandler handler, Publication publication) {
        this.handler = handler;
        this.publication = publication;
    }

    @Override
    public void onFinished(Exception error, Object response, Object result) {
        // The response is expected to be a ProgressSource; a null one counts as a failed request
        // below.
        ProgressSource source = (ProgressSource) response;
        if (error != null || source == null) {
            // The transport error is wrapped as the cause, and it may be null when only the
            // response is missing.
            handler.onError(publication, new PSCException(PSCException.PSCExceptionType.WebServiceFailed, error));
            return;
        }
        if (source.statusCode == 403 || source.statusCode == 404) {
            handler.onError(publication, new PSCException(PSCException.PSCExceptionType.NotAllowed));
            return;
        }
        // Only status 200 is parsed. Any other status, such as 500, leaves data null and is
        // reported as a parsing error rather than a web-service failure.
        HashMap data = source.statusCode == 200 ? (HashMap) JsonBridge.fromJson(HashMap.class, (String) result) : null;
        if (data == null) {
            handler.onError(publication, new PSCException(PSCException.PSCExceptionType.ParsingJSON));
            return;
        }
        // The model is added and persisted before onComplete, so the handler runs after the stored
        // data already includes this publication.
        PublicationManager.getInstance().add(new PSCPublicationModel(data));
        PublicationManager.getInstance().persist();
        handler.onComplete(publication);
    }
}
