/*
 * Adapts a channel model held by AppSession to the PSCChannel interface. Each getter goes through
 * getModel, which looks the model up lazily and caches it, and returns null, an empty list or
 * Unknown when there is no model. Appearance maps are filtered to a few known keys, and the icon
 * URL is cached until its source changes. Synchronization runs a ChannelSyncTask on AppExecutors,
 * which ends in syncWith; the shared syncing flag stops a second sync of the same channel from
 * starting until a completion callback clears it.
 */
package app.channel;

import session.AppSession;

import app.camera2.CameraUtils;

import app.bridge.AppHelper;

import api.ApiCallback;
import api.PublicationCallback;

import app.tasks.TaskRunner;

import header.HttpRequest;
import header.PublicationManager;

import app.bridge.AppExecutors;

import android.graphics.Color;
import android.net.Uri;

import com.dratazo.sdk.core.channels.PSCChannelModel;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AppChannel extends PSCChannel {
    /**
     * Cached model. It is set by the first getModel call that finds one; a null lookup is retried
     * on later calls.
     */
    public PSCChannelModel model;
    public String iconUrl = null;
    public String iconSource = null;
    /**
     * True while a sync is in flight. syncWith and ChannelSyncTask start work only when it is
     * false, and the completion callbacks reset it.
     */
    public Boolean syncing;

    public final PSCChannelModel getModel() {
        if (this.model == null) {
            this.model = AppSession.getInstance().getChannelModel(this);
        }
        return this.model;
    }

    /**
     * Keeps only the four color keys whose values are strings and converts each with
     * Color.parseColor, so a malformed color string throws IllegalArgumentException. Example: the
     * icon color key mapped to "#FF0000" yields one entry holding 0xFFFF0000. When nothing
     * matches, the method returns null rather than an empty map.
     */
    @Override
    public final HashMap getColors() {
        PSCChannelModel model2 = getModel();
        HashMap hashMap = null;
        if (!(model2 == null || model2.getAppearance() == null)) {
            HashMap hashMap2 = new HashMap();
            for (Object next : model2.getAppearance().keySet()) {
                if (next instanceof String) {
                    String str = (String) next;
                    if (str.equals("PandaAppearanceColorDefault") || str.equals("PandaAppearanceColorNavBarBackground") || str.equals("PandaAppearanceColorIcon") || str.equals("PandaAppearanceColorButtonUpdate")) {
                        Object obj = model2.getAppearance().get(str);
                        if (obj instanceof String) {
                            hashMap2.put(str, Color.parseColor((String) obj));
                        }
                    }
                }
            }
            hashMap = hashMap2;
        }
        if (hashMap == null || hashMap.size() <= 0) {
            return null;
        }
        return hashMap;
    }

    /**
     * Uses the model's icon before its fallback. If both are missing, the URL cached earlier is
     * returned unchanged, which may be null.
     */
    @Override
    public final String getIconUrl() {
        PSCChannelModel model2 = getModel();
        if (model2 != null) {
            String icon = model2.getIcon();
            if (icon == null) {
                icon = model2.getFallbackIcon();
            }
            if (icon != null) {
                // Rebuild the URL only when the icon source changed.
                if (this.iconUrl == null || !icon.equals(this.iconSource)) {
                    this.iconSource = icon;
                    // The literal "psc-default" becomes the URL itself. Any other source, such as
                    // "abc", becomes data host + "/resource/abc" plus a fixed size suffix.
                    if (icon.equals("psc-default")) {
                        this.iconUrl = this.iconSource;
                    } else {
                        this.iconUrl = CameraUtils.getDataHost() + "/resource/" + this.iconSource + "-2x_fill_200_200";
                    }
                }
            }
        }
        return this.iconUrl;
    }

    @Override
    public final String getId() {
        PSCChannelModel model2 = getModel();
        if (model2 != null) {
            return model2.getId();
        }
        return null;
    }

    @Override
    public final String getName() {
        PSCChannelModel model2 = getModel();
        if (model2 != null) {
            return model2.getName();
        }
        return null;
    }

    /**
     * Builds a new list on every call and never returns null. Publication entries take priority
     * over the plain id list, and within an entry "publication_id" is tried before "id". Ids that
     * PublicationManager cannot resolve are skipped, so the list can be shorter than the model's
     * entries.
     */
    @Override
    public final ArrayList getPublications() {
        PSCPublication publication;
        PSCChannelModel model2 = getModel();
        ArrayList arrayList = new ArrayList();
        if (model2 != null) {
            if (model2.getPublicationEntries() != null) {
                for (Object next : model2.getPublicationEntries()) {
                    if (next instanceof Map) {
                        Map map = (Map) next;
                        String str3 = (String) map.get("publication_id");
                        if (str3 == null) {
                            str3 = (String) map.get("id");
                        }
                        if (str3 != null && (publication = PublicationManager.getInstance().getPublication(str3)) != null) {
                            arrayList.add(publication);
                        }
                    }
                }
            } else if (model2.getPublicationIds() != null) {
                for (Object next2 : model2.getPublicationIds()) {
                    if ((next2 instanceof String) && (publication = PublicationManager.getInstance().getPublication((String) next2)) != null) {
                        arrayList.add(publication);
                    }
                }
            }
        }
        return arrayList;
    }

    @Override
    public final HashMap getStyles() {
        Object value;
        PSCChannelModel model2 = getModel();
        HashMap hashMap = null;
        if (!(model2 == null || model2.getAppearance() == null)) {
            HashMap hashMap2 = new HashMap();
            for (Object next : model2.getAppearance().keySet()) {
                if (next instanceof String) {
                    String str = (String) next;
                    if (str.equals("PandaAppearanceStyleNavBarCenterView")) {
                        Object obj = model2.getAppearance().get(str);
                        if (obj instanceof String) {
                            String str2 = (String) obj;
                            if (str2.startsWith("http")) {
                                value = Uri.parse(str2);
                            } else {
                                value = str2;
                            }
                            hashMap2.put(str, value);
                        }
                    }
                }
            }
            hashMap = hashMap2;
        }
        if (hashMap == null || hashMap.size() <= 0) {
            return null;
        }
        return hashMap;
    }

    /**
     * Kiosk types always count as Multiple. Other typed channels are Multiple when more than one
     * publication resolves, and Single when zero or one does. Unknown means there is no model or
     * no type, and isNew treats that as new.
     */
    @Override
    public final PSCChannelType getType() {
        PSCChannelModel model2 = getModel();
        if (model2 != null) {
            String type = model2.getType();
            if (type != null) {
                return (type.equals("kiosk") || type.equals("kiosk_annual")) ? PSCChannelType.Multiple : getPublications().size() > 1 ? PSCChannelType.Multiple : PSCChannelType.Single;
            }
        }
        return PSCChannelType.Unknown;
    }

    /**
     * The channel is the default when its model id equals the "channel_id" entry of the session
     * config. Without a model or a config it is not the default.
     */
    @Override
    public final boolean isDefault() {
        PSCChannelModel model2 = getModel();
        if (model2 == null) {
            return false;
        }
        HashMap hashMap = (HashMap) AppSession.getInstance().config;
        if (hashMap != null) {
            return model2.getId().equals((String) hashMap.get("channel_id"));
        }
        return false;
    }

    /**
     * Compares model ids. The other channel's model is fetched from AppSession rather than through
     * its own getter, and a missing model on either side gives false.
     */
    @Override
    public final boolean isEqual(PSCChannel pSCChannel) {
        if (pSCChannel == null) {
            return false;
        }
        PSCChannelModel model1 = getModel();
        PSCChannelModel model2 = AppSession.getInstance().getChannelModel(pSCChannel);
        if (model1 == null || model2 == null) {
            return false;
        }
        return model1.getId().equals(model2.getId());
    }

    @Override
    public final boolean isNew() {
        if (getType() == PSCChannelType.Unknown) {
            return true;
        }
        return false;
    }

    /**
     * Treats a missing URL list as empty. The single source and target URLs are added only when
     * both are present.
     */
    @Override
    public final boolean isValid() {
        PSCChannelModel model2 = getModel();
        if (model2 == null) {
            return false;
        }
        String sourceUrl = model2.getSourceUrl();
        String targetUrl = model2.getTargetUrl();
        ArrayList arrayList;
        ArrayList<String> sourceUrls = model2.getSourceUrls();
        if (sourceUrls == null) {
            arrayList = new ArrayList();
        } else {
            // Cloned so that the additions below leave the model's own lists untouched.
            arrayList = (ArrayList) sourceUrls.clone();
        }
        ArrayList arrayList2;
        ArrayList<String> targetUrls = model2.getTargetUrls();
        if (targetUrls == null) {
            arrayList2 = new ArrayList();
        } else {
            arrayList2 = (ArrayList) targetUrls.clone();
        }
        if (!(sourceUrl == null || targetUrl == null)) {
            if (!arrayList.contains(sourceUrl)) {
                arrayList.add(sourceUrl);
            }
            if (!arrayList2.contains(targetUrl)) {
                arrayList2.add(targetUrl);
            }
        }
        // When either side has nothing to compare, the channel is accepted.
        if (arrayList.size() == 0 || arrayList2.size() == 0) {
            return true;
        }
        // Valid when the last path segments of any two URLs contain one another.
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            if (str != null) {
                str = Uri.parse(str).getLastPathSegment();
            }
            if (str != null) {
                Iterator<String> it2 = arrayList2.iterator();
                while (it2.hasNext()) {
                    String str2 = (String) it2.next();
                    if (str2 != null) {
                        str2 = Uri.parse(str2).getLastPathSegment();
                    }
                    if (str2 != null && (str2.contains(str) || str.contains(str2))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Hands removal to a TaskRunner on AppExecutors together with this channel.
     */
    @Override
    public final void remove() {
        AppExecutors.execute(new TaskRunner(8, this));
    }

    /**
     * Performs the actual fetch and does nothing while a sync is already marked. An offline device
     * and a channel without a model are reported to the same ApiCallback that wraps the completion
     * callback used for the request.
     */
    public static void syncWith(AppChannel channel, PSCChannelCompleteCallback callback, Boolean silent) {
        if (!channel.syncing) {
            channel.syncing = true;

            ChannelSyncCompleteCallback completion = new ChannelSyncCompleteCallback(channel, silent, channel, callback);
            PSCChannelModel model = AppSession.getInstance().getChannelModel(channel);
            ApiCallback apiCallback = new ApiCallback(completion);
            if (!AppHelper.isNetworkConnected()) {
                apiCallback.onError(new PSCException(PSCException.PSCExceptionType.NoInternetConnection));
            } else if (model != null) {
                // Example: owner id "u1" and channel id "c9" give host +
                // "/api/channels/get_publications_by_channel/u1/c9.json". The request gets the
                // standard headers, and its response goes to a PublicationCallback.
                CameraUtils.applyRequestHeaders(
                    new HttpRequest(CameraUtils.getHost() + "/api/channels/get_publications_by_channel/" + model.getOwnerId() + "/" + model.getId() + ".json", 0),
                    new PublicationCallback(channel, apiCallback));
            } else {
                apiCallback.onError(new PSCException(PSCException.PSCExceptionType.ChannelIsNull));
            }
        }
    }

    @Override
    public final void synchronize() {
        synchronize(null, false);
    }

    /**
     * Queues a ChannelSyncTask, which may sync the default channel before this one.
     */
    @Override
    public final void synchronize(PSCChannelCompleteCallback pSCChannelCompleteCallback, boolean silent) {
        AppExecutors.execute(new ChannelSyncTask(this, silent, pSCChannelCompleteCallback));
    }
}
