package sensor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.publication.PublicationSession;
import header.PublicationManager;
import storage.AppContext;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;
import com.eclipsesource.v8.V8;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;

/**
 * A page of the player as the script core sees it: a ViewProxyManager on a project activity, whose JavaScript
 * runtime records the events and functions that elements trigger in window.core.
 */
public final class PageHarness {
    public final ViewProxyManager manager = new ViewProxyManager();

    public PageHarness() {
        manager.viewProxies = new HashMap();
        manager.pendingViews = new HashMap();
        manager.pendingOpens = new HashMap();
        manager.pendingCallbacks = new HashMap();
        manager.animationGroups = Collections.synchronizedMap(new HashMap());
        manager.activity = Robolectric.buildActivity(PSCProjectFolderActivity.class).get();
        manager.executor = Executors.newSingleThreadScheduledExecutor();
        manager.jsRuntime = V8.createV8Runtime("window");
        manager.jsRuntime.executeVoidScript("var log = []; window.core = {"
                + "triggerEvent: function (id, name, args) { log.push(id + ' ' + name + (args ? ' ' + JSON.stringify(args) : '')); },"
                + "triggerFunction: function (id, name, args) { log.push(id + ' ' + name + (args ? ' ' + JSON.stringify(args) : '')); } };");
    }

    /** Makes this page the one of the current publication, as the player does when it opens one. */
    public PageHarness current() {
        PublicationSession session = new PublicationSession();
        session.manager = manager;
        session.publicationId = "pub1";
        AppContext.getInstance().currentSession = session;
        PublicationManager.getInstance().currentPublication = new app.publication2.Publication();
        return this;
    }

    /** Forgets the current publication set by current(), so that later tests start without it. */
    public static void forget() {
        AppContext.getInstance().currentSession = null;
        PublicationManager.getInstance().currentPublication = null;
    }

    /** Creates the element of the given proxy id and model, as the core's createProxy does, and shows it on the page. */
    public <T> T create(String proxyId, String type, String stype, Map props) {
        return create(proxyId, map("type", type, "stype", stype), props);
    }

    public <T> T create(String proxyId, Map model, Map props) {
        manager.createViewProxy(proxyId, model);
        if (props != null) for (Object k : props.keySet()) manager.setProperty(proxyId, (String) k, props.get(k));
        manager.getViewProxy(proxyId).onAttach(new HashMap());
        manager.getViewProxy(proxyId).activate();
        return (T) manager.getViewProxy(proxyId);
    }

    /** What window.core received so far, one call a line, once the main looper and the script thread are idle. */
    public String log() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        return manager.executor.submit(() -> manager.jsRuntime.executeStringScript("log.join('\\n')")).get(5, TimeUnit.SECONDS);
    }

    /**
     * What the core of a publication opened in the player received so far: the test publications' own script records
     * each triggerEvent and triggerFunction in core.t4log ("id name args", one a line).
     */
    public static String log(PSCProjectFolderActivity player) throws Exception {
        ViewProxyManager m = player.session.manager;
        com.dratazo.viewer.Publications.waitFor(() -> false, 200);
        return m.executor.submit(() -> m.jsRuntime.executeStringScript("(core.t4log || []).join('\\n')")).get(5, TimeUnit.SECONDS);
    }

    /** The player's core log once it holds the given text (or after about 5 s). */
    public static String logWith(PSCProjectFolderActivity player, String text) throws Exception {
        String log = log(player);
        for (int i = 0; i < 20 && !log.contains(text); i++) log = log(player);
        return log;
    }

    public static HashMap map(Object... kv) {
        HashMap m = new HashMap();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
