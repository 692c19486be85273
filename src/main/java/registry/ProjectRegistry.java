package registry;

import app.sdk.HtmlTag;

import java.util.HashMap;

import messaging.MessageChannel;

/**
 * The module zips being fetched: the error callback of each, and the ids the server is still
 * building (polled until ready).
 */
public final class ProjectRegistry extends MessageChannel {
    private static ProjectRegistry instance;

    public final HashMap errorCallbacks = new HashMap();
    public HtmlTag config = new HtmlTag();

    public static synchronized ProjectRegistry getInstance() {
        if (instance == null) {
            instance = new ProjectRegistry();
        }
        return instance;
    }

    /** The server has no zip for the id yet: it is being built. */
    public synchronized void markMissing(String id) {
        if (id != null) {
            activeIds.add(id);
        }
    }

    public synchronized void removeProject(String id) {
        if (id != null) {
            activeIds.remove(id);
            errorCallbacks.remove(id);
        }
    }
}
