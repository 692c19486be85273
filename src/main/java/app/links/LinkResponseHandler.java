/*
 * Turns a finished request into a callback. An error, a missing response, or any status other than
 * 200 becomes WebServiceFailed. Otherwise the body is parsed as JSON into a HashMap and passed to
 * onComplete, or ParsingJSON is reported when parsing yields null.
 */
package app.links;

import app.bridge.JsonBridge;

import com.dratazo.sdk.external.PSCException;

import header.ProgressSource;
import header.RequestChain;

import java.util.HashMap;

/** The answer to /api/links/get: the link's data as a map. */
public final class LinkResponseHandler extends RequestChain {
    public final LinkCallback callback;

    public LinkResponseHandler(LinkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished(Exception error, Object response, Object result) {
        ProgressSource source = (ProgressSource) response;
        // The status check needs the response object, so a null one is handled as a failure before
        // it is read.
        if (error != null || source == null || source.statusCode != 200) {
            callback.onError(new PSCException(PSCException.PSCExceptionType.WebServiceFailed, error));
            return;
        }
        // result carries the response body as a String.
        HashMap data = (HashMap) JsonBridge.fromJson(HashMap.class, (String) result);
        if (data == null) {
            callback.onError(new PSCException(PSCException.PSCExceptionType.ParsingJSON));
        } else {
            callback.onComplete(data);
        }
    }
}
