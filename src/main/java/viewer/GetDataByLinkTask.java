/*
 * Looks up link data for a URL and reports through a LinkCallback that wraps the caller's
 * callback. Errors go straight to that callback: no network gives NoInternetConnection, and a null
 * URL gives Unknown.
 */
package viewer;

import android.net.Uri;

import app.bridge.AppHelper;
import app.camera2.CameraUtils;
import app.links.LinkCallback;
import app.links.LinkResponseHandler;

import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCViewer;

import header.HttpRequest;

public final class GetDataByLinkTask implements Runnable {
    public final PSCViewer.PSCLinkCompleteCallback callback;
    public final String url;

    public GetDataByLinkTask(String url, PSCViewer.PSCLinkCompleteCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void run() {
        LinkCallback linkCallback = new LinkCallback(this.callback);
        // The network check comes first, so when offline even a null URL reports
        // NoInternetConnection.
        if (!AppHelper.isNetworkConnected()) {
            linkCallback.onError(new PSCException(PSCException.PSCExceptionType.NoInternetConnection));
            return;
        }
        String str = this.url;
        if (str != null) {
            // Uri.encode escapes the URL so it forms a single query value; for example, "a b&c"
            // becomes "a%20b%26c". The response goes to a LinkResponseHandler.
            CameraUtils.applyRequestHeaders(new HttpRequest(CameraUtils.getHost() + "/api/links/get?url=" + Uri.encode(str), 0), new LinkResponseHandler(linkCallback));
            return;
        }
        linkCallback.onError(new PSCException(PSCException.PSCExceptionType.Unknown));
    }
}
