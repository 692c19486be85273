package session;

import app.bridge.AppHelper;
import analytics.AnalyticsManager;
import app.channel.AppChannel;
import app.wrapper.TaggedHolder;

import com.dratazo.sdk.core.channels.PSCChannelModel;
import com.dratazo.sdk.external.PSCChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The channels known to the app (models stored under "_c") and the current channel, whose id is
 * kept in the preference "_c_c" so that the next start opens it again.
 */
public final class AppSession {
    private static AppSession instance;

    /** The current channel. */
    public PSCChannel channel;
    /** App configuration: channel_id names the default channel. */
    public HashMap config;
    /** Link data of the default channel (channel_id, channel_name...). */
    public HashMap defaultChannelData;
    /** id -> PSCChannelModel */
    public final HashMap modelsById = new HashMap();
    /** PSCChannelModel -> AppChannel */
    public final HashMap channelMap = new HashMap();

    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    public synchronized PSCChannelModel getChannelModel(PSCChannel channel) {
        if (channel == null) {
            return null;
        }
        if (channel instanceof AppChannel && ((AppChannel) channel).model != null) {
            return ((AppChannel) channel).model;
        }
        for (Object entry : channelMap.entrySet()) {
            if (((Map.Entry) entry).getValue() == channel) {
                return (PSCChannelModel) ((Map.Entry) entry).getKey();
            }
        }
        return null;
    }

    public synchronized PSCChannel getChannel(String id) {
        PSCChannelModel model = id != null ? (PSCChannelModel) modelsById.get(id) : null;
        return model != null ? (PSCChannel) channelMap.get(model) : null;
    }

    /** Registers a stored or new channel model and makes its channel. */
    public synchronized PSCChannel register(PSCChannelModel model) {
        String id = model.getId();
        if (id == null) {
            return null;
        }
        PSCChannelModel known = (PSCChannelModel) modelsById.get(id);
        if (known != null) {
            if (known != model) {
                known.update(model.data);
            }
            return (PSCChannel) channelMap.get(known);
        }
        AppChannel appChannel = new AppChannel();
        appChannel.model = model;
        appChannel.syncing = false;
        modelsById.put(id, model);
        channelMap.put(model, appChannel);
        return appChannel;
    }

    /** The channel that link data (channel_id, channel_token, channel_name...) names, created when new. */
    public synchronized PSCChannel createChannel(Map data) {
        Object id = data != null ? data.get("channel_id") : null;
        if (id == null) {
            return null;
        }
        PSCChannel channel = getChannel(String.valueOf(id));
        if (channel == null) {
            channel = register(new PSCChannelModel(new HashMap(data)));
        } else {
            PSCChannelModel model = getChannelModel(channel);
            for (Object key : data.keySet()) {
                if (data.get(key) != null) {
                    model.data.put(key, data.get(key));
                }
            }
        }
        persist();
        return channel;
    }

    public synchronized void setCurrentChannel(PSCChannel channel) {
        this.channel = channel;
        if (channel != null) {
            AppHelper.putPref("_c_c", channel.getId());
            AnalyticsManager.getInstance().initChannels(channel);
        } else {
            AppHelper.removePref("_c_c");
        }
    }

    /** Stores every channel model under "_c". */
    public synchronized void persist() {
        ArrayList list = new ArrayList();
        for (Object model : modelsById.values()) {
            list.add(new HashMap(((PSCChannelModel) model).data));
        }
        TaggedHolder.getAutoCloseInstance().dispatchAsync(list, "_c");
    }
}
