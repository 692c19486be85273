/*
 * Runnable that starts a publication sync request. It builds a request for the publication's JSON
 * endpoint on the configured host. It then attaches a JSON body, which holds the stored links and
 * any cookie header in a test build, or the active channel id otherwise. The request is handed to
 * CameraUtils with a response callback wrapping a PublicationSyncHandler. When there is no
 * network, no stored model, or any exception while building the request, the handler's onError is
 * called directly with the matching exception type.
 */
package app.publication2;

import app.bridge.AppHelper;
import app.bridge.JsonBridge;

import app.camera2.CameraUtils;

import app.tasks.ProgressReporter;

import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;

import header.ApiRequest;
import header.HttpRequest;
import header.PublicationManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import session.AppSession;

import sync.SyncResponseCallback;

public final class PublicationSyncTask implements Runnable {
    public final PSCPublication.PSPublicationSynchronizeCallback callback;
    public final Publication publication;

    public PublicationSyncTask(Publication publication, DownloadSyncCallback callback) {
        this.publication = publication;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Publication publication = this.publication;
        PSCPublicationModel model = publication.getModel();
        // The handler is built before any checks, so every failure path below reports through the
        // same handler, and each one clears the publication's scheduled flag.
        PublicationSyncHandler currentPublicationSyncHandler = new PublicationSyncHandler(this, model);
        if (AppHelper.isNetworkConnected()) {
            // The stored model is fetched by id from the publication manager. Its links are what a
            // test build sends, rather than the holder's model.
            PSCPublicationModel storedModel = PublicationManager.getInstance().findById(publication.getId());
            if (storedModel != null) {
                try {
                    HttpRequest request = new ApiRequest(CameraUtils.getHost() + "/api/publications/" + publication.getId() + ".json", 1);
                    HashMap hashMap = new HashMap();
                    if (AppHelper.isTestBuild()) {
                        // In a test build, the cookie header and the links are each added only
                        // when present. A missing value just leaves it out of the request.
                        String cookies = AppHelper.getPref("_com.dratazo.dratazo.cookie");
                        ArrayList arrayList = storedModel.k();
                        if (cookies != null) {
                            request.addHeader("Cookie", cookies);
                        }
                        if (arrayList != null) {
                            hashMap.put("links", arrayList);
                        }
                    } else {
                        PSCChannel channel = (PSCChannel) AppSession.getInstance().channel;
                        if (channel != null) {
                            hashMap.put("channel_id", channel.getId());
                        }
                    }
                    HashMap map = hashMap;
                    // The body map is serialized with JsonBridge and then parsed into a
                    // JSONObject. A conversion failure here is caught below and reported as
                    // Unknown.
                    request.body = new ProgressReporter(12, new JSONObject(JsonBridge.toJson(map, null)));
                    CameraUtils.applyRequestHeaders(request, new SyncResponseCallback(currentPublicationSyncHandler, publication));
                    // After a successful hand-off, the method returns so that none of the error
                    // paths run. From this point the response callback is responsible for
                    // reporting the result.
                    return;
                } catch (Exception e) {
                    currentPublicationSyncHandler.onError(publication, new PSCException(PSCException.PSCExceptionType.Unknown, e));
                    return;
                }
            }
            // Reached when the publication manager has no stored model for this id.
            currentPublicationSyncHandler.onError(publication, new PSCException(PSCException.PSCExceptionType.PublicationsIsNull));
            return;
        }
        currentPublicationSyncHandler.onError(publication, new PSCException(PSCException.PSCExceptionType.NoInternetConnection));
    }
}
