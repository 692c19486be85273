/*
 * A script result callback whose mode chooses between two jobs for its owner. Mode 0 treats
 * payload as a number and derives a publication hash from it and the owner's proxy id. If nothing
 * is registered under that hash, it registers a publication for the active session, attaches a
 * NotifyUnitsTask as its listener and starts its download with the session's stored module ids.
 * Any other mode reads module ids from the script result, removes every other cached module, saves
 * the parsed set for the session, and strips the payload's ids from the version's m_i entry.
 */
package app.media;

import com.eclipsesource.v8.V8Object;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.ResultCallback;
import com.dratazo.sdk.core.ui.manager.ScriptBridge;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import analytics.AnalyticsManager;
import app.bridge.AppExecutors;
import app.bridge.AppHelper;
import app.download.Publication;
import modules.ModuleParser;
import app.publication.PublicationDownloadTask;
import app.publication.PublicationSession;
import storage.AppContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public final class ScriptCallback extends ResultCallback {
    public final int mode;
    /**
     * Mode 0 casts the owner to SchemaProvider; other modes cast it to DownloadedModuleNotifier.
     */
    public final BaseUiElement owner;
    /**
     * In mode 0 a Number used in the hash; in other modes an ArrayList of module ids to drop from
     * m_i.
     */
    public final Serializable payload;

    public ScriptCallback(BaseUiElement owner, Serializable payload, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onSuccess(V8Object object) {
        switch (this.mode) {
            case 0: {
                // Starts the download of the widget's publication unless one is already registered
                NotifyUnitsTask notifyTask = new NotifyUnitsTask(this);
                BaseUiElement owner = (SchemaProvider) this.owner;
                String hash = Publication.computeHash(Arrays.asList(owner.proxyId), null, ((Number)this.payload).longValue());
                if (AnalyticsManager.getFallbackInstance().get(hash) == null) {
                    ScriptBridge manager = owner.manager;
                    // A missing manager, activity or session skips the download without any error.
                    if (manager != null) {
                        PSCProjectFolderActivity activity = ((ViewProxyManager) manager).activity;
                        if (activity != null) {
                            PublicationSession session = activity.session;
                            if (session != null) {
                                Publication publication = new Publication(hash, session.publicationId, session.version, false);
                                AnalyticsManager.getFallbackInstance().register(publication);
                                publication.listener = notifyTask;
                                AppContext appContext = AppContext.getInstance();
                                String publicationId = session.publicationId;
                                TreeSet moduleSet = appContext.getModuleSet(session.version, publicationId);
                                ArrayList moduleIds = null;
                                // A missing or empty module set is passed to the download task as
                                // null rather than as an empty list.
                                if (moduleSet != null && moduleSet.size() > 0) {
                                    moduleIds = new ArrayList(moduleSet);
                                }
                                AppExecutors.execute(new PublicationDownloadTask(session, publication, moduleIds));
                            }
                        }
                    }
                }
                break;
            }
            default: {
                PublicationSession session = ((DownloadedModuleNotifier) this.owner).getProjectInfo();
                if(session == null) {
                    return;
                }
                Map values = (Map)AppHelper.getV8Value(object);
                // After removeAll, the set holds only cached modules absent from the script
                // result, and those are deleted. Example: cached {a, b, c} with result {b} removes
                // a and c.
                TreeSet allModules = AppContext.getInstance().getCachedIds();
                TreeSet moduleIds = ModuleParser.parseIds(values);
                allModules.removeAll(moduleIds);
                AppContext.removeModules(allModules);
                // The parsed ids then become the saved module set for this publication version.
                AppContext.getInstance().saveModules(session.publicationId, session.version, moduleIds, true);
                AppContext appContext = AppContext.getInstance();
                ArrayList removed = (ArrayList) this.payload;
                TreeSet removedIds = new TreeSet(removed);
                String publicationId = session.publicationId;
                TreeMap versions = appContext.getVersions(publicationId, false);
                if(versions != null) {
                    HashMap versionInfo = (HashMap)versions.get(session.version);
                    // Nothing is rewritten when the payload list is empty or the version has no
                    // entry.
                    if(versionInfo != null && removedIds.size() > 0) {
                        if(versionInfo.containsKey("m_i")) {
                            Object installed = versionInfo.get("m_i");
                            // m_i may be stored as a list or as a set; a list is copied into a
                            // TreeSet before the ids are removed.
                            if(installed instanceof ArrayList) {
                                installed = new TreeSet(((ArrayList)installed));
                            }
                            if(((TreeSet)installed) != null) {
                                ((TreeSet)installed).removeAll(removedIds);
                            }
                            // An empty result removes the key instead of storing an empty set.
                            // Example: m_i [x, y] minus [y] stores {x}, while minus [x, y] removes
                            // m_i.
                            if(((TreeSet)installed) != null && ((TreeSet)installed).size() > 0) {
                                versionInfo.put("m_i", installed);
                            }
                            else {
                                versionInfo.remove("m_i");
                            }
                            // The publication is saved only when m_i existed.
                            appContext.save(publicationId);
                        }
                    }
                }
                break;
            }
        }
    }
}
