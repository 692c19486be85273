/*
 * Implements the PSCViewer entry points by forwarding each call to app singletons and executors.
 * Delegate add and remove calls become tasks on AppExecutors.executeSerial that act on
 * DelegateRegistry. Reload and close post CurrentPublicationTask to the main thread, while
 * display, link lookup, sign-out and the rest of initialize go to AppExecutors.execute. Channel
 * and publication lookups, including those built from JSON, run in the calling thread against
 * AppSession and PublicationManager. initialize also copies deep-link query parameters into
 * AppHelper's cache and pushes them to the open publication's restriction widgets.
 */
package viewer;

import app.bridge.AppExecutors;
import app.bridge.AppHelper;
import session.AppSession;
import storage.AppContext;
import app.media.RestrictionsWidget;
import app.publication.PublicationSession;
import app.render.ViewNode;
import app.sdk.DispatchTask;
import app.text.compat.TextViewHelper;
import app.viewer.AddChannelDelegateTask;
import app.viewer.AddPublicationDelegateTask;
import app.viewer.AddUserDelegateTask;
import app.viewer.DelegateRegistry;
import app.viewer.RemoveChannelDelegateTask;
import app.viewer.RemovePublicationDelegateTask;
import app.viewer.RemoveUserDelegateTask;
import app.viewer.ViewerHost;
import app.wrapper.TaggedHolder;

import com.dratazo.sdk.core.users.PSCUserModel;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCUser;
import com.dratazo.sdk.external.PSCViewer;

import header.PublicationManager;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class SdkViewer extends PSCViewer {
    /**
     * Read only here. When true, initialize just runs its callback, and getCurrentUser may return
     * the cached user.
     */
    public boolean initialized;
    public Class activityClass;
    /**
     * Set on the first initialize call that is not cut short. While it is non-null, later calls
     * don't register another ViewerHost.
     */
    public ViewerHost lifecycleCallbacks;

    /**
     * Registry changes are handed to a task rather than applied in this call; every add and remove
     * method below follows the same pattern.
     */
    @Override
    public final void addChannelDelegate(PSCChannelDelegate delegate) {
        DelegateRegistry instance = DelegateRegistry.getInstance();
        AppExecutors.executeSerial(new AddChannelDelegateTask(instance, delegate));
    }

    @Override
    public final void addPublicationDelegate(PSCPublicationDelegate delegate) {
        DelegateRegistry instance = DelegateRegistry.getInstance();
        AppExecutors.executeSerial(new AddPublicationDelegateTask(instance, delegate));
    }

    @Override
    public final void addUserDelegate(PSCUserDelegate delegate) {
        DelegateRegistry instance = DelegateRegistry.getInstance();
        AppExecutors.executeSerial(new AddUserDelegateTask(instance, delegate));
    }

    /**
     * Action 1 selects the close path of CurrentPublicationTask.
     */
    @Override
    public final void closeCurrentPublication(boolean silent) {
        AppExecutors.runOnMainThread(new CurrentPublicationTask(1, silent));
    }

    /**
     * Validation and event reporting happen inside DisplayPublicationTask, not in this call.
     */
    @Override
    public final void displayPublication(PSCPublication publication, boolean silent) {
        AppExecutors.execute(new DisplayPublicationTask(publication, silent));
    }

    @Override
    public final PSCChannel getChannel(String str) {
        return AppSession.getInstance().getChannel(str);
    }

    /**
     * Returns a new list of the channel map's values, or null while AppSession has no channel map.
     * Changing the returned list leaves the map unchanged.
     */
    @Override
    public final ArrayList getChannels() {
        HashMap channels = (HashMap) AppSession.getInstance().channelMap;
        return channels != null ? new ArrayList(channels.values()) : null;
    }

    /**
     * Returns null until initialized, and also when the user holder is empty.
     */
    @Override
    public final PSCUser getCurrentUser() {
        if (this.initialized) {
            PSCUserModel currentUser = (PSCUserModel) TaggedHolder.getUserInstance().value;
            if (currentUser != null) {
                return currentUser.getUser();
            }
        }
        return null;
    }

    @Override
    public final void getDataByLink(String str, PSCLinkCompleteCallback callback) {
        AppExecutors.execute(new GetDataByLinkTask(str, callback));
    }

    /**
     * Returns null when there is no application, no default channel data, or no channel_id in that
     * data. An existing channel with that id is preferred; otherwise one is created from the whole
     * default data map.
     */
    @Override
    public final PSCChannel getDefaultChannel() {
        Application application = AppHelper.getApplication();
        PSCChannel channel = null;
        if (application == null) {
            return null;
        }
        AppSession session = AppSession.getInstance();
        HashMap data = (HashMap) session.defaultChannelData;
        if (data != null) {
            String str = (String) data.get("channel_id");
            if (str != null) {
                channel = session.getChannel(str);
                if (channel == null) {
                    channel = session.createChannel(data);
                }
            }
        }
        return channel;
    }

    @Override
    public final PSCPublication getPublication(String str) {
        return PublicationManager.getInstance().getPublication(str);
    }

    @Override
    public final void initialize(Activity activity, Runnable runnable) {
        if (activity != null) {
            // The link comes from the activity, normally its launching intent's data URI. With no
            // activity or no URI, link handling is skipped.
            Uri data = (Object) activity instanceof Uri ? (Uri) (Object) activity : (Object) activity instanceof String ? Uri.parse((String) (Object) activity) : activity.getIntent().getData();
            if (data != null) {
                // Keeps one value per parameter name, because getQueryParameter returns the first;
                // "?a=1&a=2&b=3" gives {a=1, b=3}.
                HashMap hashMap = new HashMap();
                for (String str : data.getQueryParameterNames()) {
                    hashMap.put(str, data.getQueryParameter(str));
                }
                Map map = AppHelper.cache;
                // Only changed parameters are applied. A null cache or an unequal map replaces the
                // cached map and the full URI string, so repeating the same link does nothing
                // further.
                if (map == null || !map.equals(hashMap)) {
                    PSCPublication publication = (PSCPublication) PublicationManager.getInstance().currentPublication;
                    AppHelper.cache = hashMap;
                    AppHelper.cachedTag = data.toString();
                    // With a publication open, pushEmmParams is called on every RestrictionsWidget
                    // among the current session's view proxies.
                    if (publication != null) {
                        PublicationSession session = AppContext.getInstance().getCurrentSession();
                        if (session != null) {
                            for (Map.Entry entry : (Set<Map.Entry>) session.manager.viewProxies.entrySet()) {
                                ViewNode viewNode = (ViewNode) entry.getValue();
                                if (viewNode instanceof RestrictionsWidget) {
                                    ((RestrictionsWidget) viewNode).pushEmmParams();
                                }
                            }
                        }
                    }
                }
                TextViewHelper.getArrayPool().getClass();
            }
        }
        // If already initialized, the callback (if any) runs in the calling thread and nothing
        // else happens.
        if (this.initialized) {
            if (runnable != null) {
                runnable.run();
                return;
            }
            return;
        }
        // ViewerHost is given the activity passed in here and is registered for the whole
        // application's activity lifecycle.
        if (this.lifecycleCallbacks == null) {
            Application application = AppHelper.getApplication();
            ViewerHost viewerHost = new ViewerHost(0);
            viewerHost.activity = activity;
            application.registerActivityLifecycleCallbacks(viewerHost);
            this.lifecycleCallbacks = viewerHost;
        }
        // The rest of initialization goes to a DispatchTask holding this viewer, the activity and
        // the callback, queued on AppExecutors.execute.
        AppExecutors.execute(new DispatchTask(this, activity, runnable, 5));
    }

    @Override
    public final void reloadCurrentPublication(boolean silent) {
        // Action 0 selects the reload path.
        AppExecutors.runOnMainThread(new CurrentPublicationTask(0, silent));
    }

    @Override
    public final void removeChannelDelegate(PSCChannelDelegate delegate) {
        DelegateRegistry instance = DelegateRegistry.getInstance();
        AppExecutors.executeSerial(new RemoveChannelDelegateTask(instance, delegate));
    }

    @Override
    public final void removePublicationDelegate(PSCPublicationDelegate delegate) {
        DelegateRegistry instance = DelegateRegistry.getInstance();
        AppExecutors.executeSerial(new RemovePublicationDelegateTask(instance, delegate));
    }

    @Override
    public final void removeUserDelegate(PSCUserDelegate delegate) {
        DelegateRegistry instance = DelegateRegistry.getInstance();
        AppExecutors.executeSerial(new RemoveUserDelegateTask(instance, delegate));
    }

    @Override
    public final void setCurrentChannel(PSCChannel channel) {
        AppSession.getInstance().setCurrentChannel(channel);
    }

    @Override
    public final void signOut(PSCUser.PSCUserCallback callback) {
        AppExecutors.execute(new SignOutTask(callback));
    }

    /**
     * Builds a channel from JSON fields, copying each under its plain name. Each field may also
     * come with a leading colon; when both forms exist, the plain key wins, and ~referring_link is
     * accepted only in plain form. For {":channel_id":"7","channel_name":"N"} the map is
     * {channel_id=7, channel_name=N}.
     */
    @Override
    public final PSCChannel getChannel(JSONObject json) {
        AppSession session = AppSession.getInstance();
        HashMap map = new HashMap();
        PSCChannel channel = null;
        if (json != null) {
            try {
                if (json.has("channel_id")) {
                    map.put("channel_id", json.get("channel_id"));
                } else if (json.has(":channel_id")) {
                    map.put("channel_id", json.get(":channel_id"));
                }
                if (json.has("channel_token")) {
                    map.put("channel_token", json.get("channel_token"));
                } else if (json.has(":channel_token")) {
                    map.put("channel_token", json.get(":channel_token"));
                }
                if (json.has("channel_name")) {
                    map.put("channel_name", json.get("channel_name"));
                } else if (json.has(":channel_name")) {
                    map.put("channel_name", json.get(":channel_name"));
                }
                if (json.has("channel_icon_id")) {
                    map.put("channel_icon_id", json.get("channel_icon_id"));
                } else if (json.has(":channel_icon_id")) {
                    map.put("channel_icon_id", json.get(":channel_icon_id"));
                }
                if (json.has("~referring_link")) {
                    map.put("~referring_link", json.get("~referring_link"));
                }
                if (json.has("revoke_token")) {
                    map.put("revoke_token", json.get("revoke_token"));
                } else if (json.has(":revoke_token")) {
                    map.put("revoke_token", json.get(":revoke_token"));
                }
                // createChannel gets the map even when no field matched. Any exception from it or
                // from the JSON reads leaves the result null.
                channel = session.createChannel(map);
            } catch (Exception ignored) {
            }
        }
        return channel;
    }

    /**
     * Resolves a publication from link JSON; null JSON or any exception gives null.
     */
    @Override
    public final PSCPublication getPublication(JSONObject json) {
        PublicationManager manager = PublicationManager.getInstance();
        PSCPublication publication = null;
        if (json != null) {
            HashMap map = new HashMap();
            HashMap metadata = new HashMap();
            try {
                // publication_id with link takes precedence, and link is stored as
                // ~referring_link. The snap fields count only when all four are present and the
                // first pair is not.
                if (json.has("publication_id") && json.has("link")) {
                    map.put("publication_id", json.get("publication_id"));
                    map.put("~referring_link", json.get("link"));
                } else if (json.has("snap_id") && json.has("snap_name") && json.has("folder_id") && json.has("og_image_url")) {
                    map.put("snap_id", json.get("snap_id"));
                    map.put("snap_name", json.get("snap_name"));
                    map.put("folder_id", json.get("folder_id"));
                    map.put("og_image_url", json.get("og_image_url"));
                }
                // Each device's state id is recorded only alongside its world id, so a lone
                // mobile_state_id is ignored.
                if (json.has("mobile_world_id")) {
                    metadata.put("mobile_world_id", json.get("mobile_world_id"));
                    if (json.has("mobile_state_id")) {
                        metadata.put("mobile_state_id", json.get("mobile_state_id"));
                    }
                }
                if (json.has("tablet_world_id")) {
                    metadata.put("tablet_world_id", json.get("tablet_world_id"));
                    if (json.has("tablet_state_id")) {
                        metadata.put("tablet_state_id", json.get("tablet_state_id"));
                    }
                }
                if (json.has("desktop_world_id")) {
                    metadata.put("desktop_world_id", json.get("desktop_world_id"));
                    if (json.has("desktop_state_id")) {
                        metadata.put("desktop_state_id", json.get("desktop_state_id"));
                    }
                }
                // Metadata is attached only when some world id was found. The map goes to
                // getPublicationByLink even if no identity shape matched.
                if (!metadata.isEmpty()) {
                    map.put("publication_link_metadata", metadata);
                }
                publication = manager.getPublicationByLink(map);
            } catch (Exception e) {
                TextViewHelper.getArrayPool().getClass();
            }
        }
        return publication;
    }
}
