/*
 * Wraps a channel's map and reads typed fields from it. Each getter looks up one key and returns
 * null when the key is missing or holds another type, so callers must check for null. The
 * constructor fills id and name from the link keys, and update merges fresh fields over the old
 * ones.
 */
package com.dratazo.sdk.core.channels;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Channel data: the link data that created it (channel_id, channel_token, channel_name,
 * channel_icon_id, ~referring_link) merged with the API's channel object. The map is what is
 * stored.
 */
public class PSCChannelModel {

    /**
     * Never null, because a null map given to the constructor is replaced by an empty one. The
     * given map is kept as is, so the caller and this model share it.
     */
    public final HashMap data;

    public PSCChannelModel(HashMap data) {
        this.data = data != null ? data : new HashMap();
        // Link data carries channel_id and channel_name, and copying them to id and name lets
        // getId and getName work before any API answer arrives. An id or name already present is
        // never overwritten.
        if (this.data.get("id") == null && this.data.get("channel_id") != null) {
            this.data.put("id", this.data.get("channel_id"));
        }
        if (this.data.get("name") == null && this.data.get("channel_name") != null) {
            this.data.put("name", this.data.get("channel_name"));
        }
    }

    /** Takes the fields of a fresh API answer. */
    public final void update(HashMap fresh) {
        // putAll overwrites matching keys but keeps any key the fresh map lacks, so link fields
        // such as channel_token survive. A null map throws.
        data.putAll(fresh);
    }

    private String string(String key) {
        Object value = data.get(key);
        // String.valueOf turns a numeric value such as 42 into "42".
        return value != null ? String.valueOf(value) : null;
    }

    public final HashMap getAppearance() {
        Object appearance = data.get("appearance");
        return appearance instanceof HashMap ? (HashMap) appearance : null;
    }

    public final String getIcon() {
        return string("icon");
    }

    public final String getFallbackIcon() {
        return string("channel_icon_id");
    }

    public final String getId() {
        return string("id");
    }

    public final String getName() {
        String name = string("name");
        // Falls back to the id, so a channel with no name is shown as its id, e.g. "42".
        return name != null ? name : getId();
    }

    public final String getOwnerId() {
        String owner = string("owner_id");
        // The API's owner_id wins over the link's channel_owner_id.
        return owner != null ? owner : string("channel_owner_id");
    }

    public final String getToken() {
        return string("channel_token");
    }

    public final String getType() {
        return string("type");
    }

    public final ArrayList getPublicationEntries() {
        Object entries = data.get("publications");
        return entries instanceof ArrayList ? (ArrayList) entries : null;
    }

    public final ArrayList getPublicationIds() {
        Object ids = data.get("publication_ids");
        return ids instanceof ArrayList ? (ArrayList) ids : null;
    }

    public final String getSourceUrl() {
        return string("~referring_link");
    }

    public final String getTargetUrl() {
        return string("link");
    }

    public final ArrayList<String> getSourceUrls() {
        Object urls = data.get("source_urls");
        // The cast is unchecked: the list's elements are not verified to be strings.
        return urls instanceof ArrayList ? (ArrayList<String>) urls : null;
    }

    public final ArrayList<String> getTargetUrls() {
        Object urls = data.get("links");
        return urls instanceof ArrayList ? (ArrayList<String>) urls : null;
    }

    public final HashMap getPushNotifications() {
        Object push = data.get("push_notifications");
        return push instanceof HashMap ? (HashMap) push : null;
    }

    /** Analytics settings: tracker type (PSCFirebaseAndroid, ...) to a list of maps with a "code". */
    public final HashMap getAnalytics() {
        Object analytics = data.get("analytics");
        return analytics instanceof HashMap ? (HashMap) analytics : null;
    }
}
