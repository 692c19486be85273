/*
 * Turns the HTTP answer to a channel synchronisation either into one error for the ApiCallback or
 * into stored data. onFinished checks the transport error, the status and the JSON in that order,
 * then stores the publications, merges the data into the channel's model and persists the session.
 * Each failure path calls onError and returns before anything is stored.
 */
package api;

import analytics.AnalyticsManager;
import app.bridge.JsonBridge;
import app.channel.AppChannel;

import com.dratazo.sdk.core.channels.PSCChannelModel;
import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.external.PSCException;

import header.ProgressSource;
import header.PublicationManager;
import header.RequestChain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import session.AppSession;

/**
 * The answer to a channel's synchronisation: the channel data and its publications are kept and
 * stored.
 */
public final class PublicationCallback extends RequestChain {
    public final AppChannel channel;
    public final ApiCallback callback;

    public PublicationCallback(AppChannel channel, ApiCallback callback) {
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void onFinished(Exception error, Object response, Object result) {
        ProgressSource source = (ProgressSource) response;
        // A null response with no error is reported like a transport failure, with a null cause.
        if (error != null || source == null) {
            callback.onError(new PSCException(PSCException.PSCExceptionType.WebServiceFailed, error));
            return;
        }
        // Any status other than 200 fails; only 404 is reported as ChannelIsNull, so 500 gives
        // WebServiceFailed.
        if (source.statusCode != 200) {
            callback.onError(new PSCException(source.statusCode == 404 ? PSCException.PSCExceptionType.ChannelIsNull
                    : PSCException.PSCExceptionType.WebServiceFailed));
            return;
        }
        HashMap data = (HashMap) JsonBridge.fromJson(HashMap.class, (String) result);
        if (data == null) {
            callback.onError(new PSCException(PSCException.PSCExceptionType.ParsingJSON));
            return;
        }
        PSCChannelModel model = channel.getModel();
        if (model == null) {
            callback.onError(new PSCException(PSCException.PSCExceptionType.ChannelIsNull));
            return;
        }
        Object publications = data.get("publications");
        // Publications are stored only when the key holds an ArrayList; entries that are not maps
        // are skipped, and each kept entry is copied into a new HashMap.
        if (publications instanceof ArrayList) {
            PublicationManager manager = PublicationManager.getInstance();
            for (Object entry : (ArrayList) publications) {
                if (entry instanceof Map) {
                    manager.add(new PSCPublicationModel(new HashMap((Map) entry)));
                }
            }
            // Persisted once for the whole list, not once per entry.
            manager.persist();
        }
        // The whole map, publications key included, goes to the model after the publications are
        // stored.
        model.update(data);
        AppSession.getInstance().persist();
        // The current channel's trackers follow the analytics settings that came with its data.
        if (AppSession.getInstance().channel == channel) {
            AnalyticsManager.getInstance().initChannels(channel);
        }
        // The callback gets the channel, not the parsed data.
        callback.onComplete(channel);
    }
}
