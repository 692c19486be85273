/*
 * A script-view element that, on initialization, tells its proxy which modules are already cached
 * for the current publication version and then asks it to update its units by that status. The
 * session is resolved from app-wide state or, failing that, from the activity that owns the
 * manager. DispatchTask kind 0 uses the same lookup before it notifies modules.
 */
package app.media;

import android.content.Context;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.ScriptBridge;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeSet;

import app.bridge.JsonBridge;
import app.publication.PublicationSession;
import app.render.ViewNode;
import app.binding.BindResult;
import storage.AppContext;

public final class DownloadedModuleNotifier extends BaseUiElement {
    public DownloadedModuleNotifier(Context context) {
        super(context);
    }

    /**
     * Uses the app-wide current session only when it belongs to this element's manager. Otherwise
     * it falls back to the session of the manager's activity, or returns null when there is no
     * manager or no activity.
     */
    public final PublicationSession getProjectInfo() {
        PublicationSession session = AppContext.getInstance().getCurrentSession();
        if (session != null && session.manager == this.manager) return session;

        if (this.manager != null) {
            PSCProjectFolderActivity activity = ((ViewProxyManager) this.manager).activity;
            if (activity != null) return activity.session;
        }
        return null;
    }

    /**
     * Deactivates the named proxy only when animated is true; false does nothing.
     */
    public final void stopUnit(String proxyId, boolean animated) {
        if (animated) {
            ViewNode proxy = ((ViewProxyManager) this.manager).getViewProxy(proxyId);
            if (proxy != null) proxy.deactivate();
        }
    }

    @Override
    public final BindResult initialize(ScriptBridge manager, String proxyId, Map properties) {
        super.initialize(manager, proxyId, properties);

        // Both scripts run, in order, only when there is a session whose cached set is nonempty
        // and serializes to JSON.
        PublicationSession session = getProjectInfo();
        if (session != null) {
            AppContext ctx = AppContext.getInstance();
            TreeSet<String> cached = ctx.getModuleSet(session.version, session.publicationId);

            if (cached != null && cached.size() > 0) {
                ArrayList<String> moduleIds = new ArrayList<>(cached);
                if (moduleIds.size() > 0) {
                    String json = JsonBridge.toJson(moduleIds, null);
                    if (json != null) {
                        String script = "window.core.triggerFunction('" + proxyId +
                                "', 'addDownloadedModuleIds', [" + json + "])";

                        ViewProxyManager proxyMgr = (ViewProxyManager) manager;
                        proxyMgr.evaluateScript(script, null);

                        script = "window.core.triggerFunction('" + proxyId +
                                "', 'changeUnitsPropertiesByStatus')";
                        proxyMgr.evaluateScript(script, null);
                    }
                }
            }
        }

        // Always returns null, whether or not any script was sent.
        return null;
    }
}
